/*
 * Builds, once at class load, a static map from animation name to its ordered frame list. Each
 * list holds frames named by a prefix plus a 1-based index, which is also stored as fileIndex, all
 * with a time of 200 ms. For example, "3_1" maps to 16 frames, type3_1_1.png to type3_1_16.png, so
 * list position 0 holds fileIndex 1.
 */
package com.jalbeza.lw.firescreen.animations.game;

import com.jalbeza.lw.firescreen.animations.domain.Frame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnimationData {

    public static Map<String, List<Frame>> flames = new HashMap<String, List<Frame>>();

    static {

        flames.put("draw_flames", new ArrayList<Frame>());
        for (int i = 1; i <= 6; i++) {
            flames.get("draw_flames").add(new Frame("flames" + i + ".png", i, 200));
        }

        flames.put("1_1", new ArrayList<Frame>());
        for (int i = 1; i <= 9; i++) {
            flames.get("1_1").add(new Frame("type1_1_" + i + ".png", i, 200));
        }

        flames.put("1_2", new ArrayList<Frame>());
        for (int i = 1; i <= 8; i++) {
            flames.get("1_2").add(new Frame("type1_2_" + i + ".png", i, 200));
        }

        flames.put("2_1", new ArrayList<Frame>());
        for (int i = 1; i <= 8; i++) {
            flames.get("2_1").add(new Frame("type2_1_" + i + ".png", i, 200));
        }

        flames.put("2_2", new ArrayList<Frame>());
        for (int i = 1; i <= 9; i++) {
            flames.get("2_2").add(new Frame("type2_2_" + i + ".png", i, 200));
        }

        flames.put("3_1", new ArrayList<Frame>());
        for (int i = 1; i <= 16; i++) {
            flames.get("3_1").add(new Frame("type3_1_" + i + ".png", i, 200));
        }

        flames.put("3_2", new ArrayList<Frame>());
        for (int i = 1; i <= 10; i++) {
            flames.get("3_2").add(new Frame("type3_2_" + i + ".png", i, 200));

        }

        // The two movie sequences use JPG files, 25 and 19 frames. The gallery preference default
        // "movie1" refers to this key.
        flames.put("movie1", new ArrayList<Frame>());
        for (int i = 1; i <= 25; i++) {
            flames.get("movie1").add(new Frame("movie1_" + i + ".jpg", i, 200));
        }
        flames.put("movie2", new ArrayList<Frame>());
        for (int i = 1; i <= 19; i++) {
            flames.get("movie2").add(new Frame("movie2_" + i + ".jpg", i, 200));
        }
    }

    /**
     * A private constructor keeps the class a holder for the static map only.
     */
    private AnimationData() {
        super();
    }

}
