/*
 * Holds one animation frame: the asset file name, its 1-based position in the sequence and a
 * display time in milliseconds. Only dirAlias can change after construction, and it stays null
 * until setDirAlias is called.
 */
package com.jalbeza.lw.firescreen.animations.domain;

public class Frame {

    private String fileName = null;
    private int fileIndex;
    private int timeMs;
    private String dirAlias = null;

    public Frame(String fileName, int fileIndex, int timeMs) {
        super();
        this.fileName = fileName;
        this.fileIndex = fileIndex;
        this.timeMs = timeMs;
    }

    public String getDirAlias() {
        return dirAlias;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public String getFileName() {
        return fileName;
    }

    public int getTimeMs() {
        return timeMs;
    }

    public void setDirAlias(String dirAlias) {
        this.dirAlias = dirAlias;
    }

    @Override
    public String toString() {
        // Renders all four fields; an unset dirAlias appears as 'null'.
        return "Frame{" + "fileName='" + fileName + '\'' + ", fileIndex=" + fileIndex + ", timeMs="
                + timeMs + ", dirAlias='" + dirAlias + '\'' + '}';
    }
}
