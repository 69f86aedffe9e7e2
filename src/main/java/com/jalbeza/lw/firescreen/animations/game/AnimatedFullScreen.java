/*
 * Plays a list of frames as a looping full-screen animation. updatePhyscis adds elapsed time to
 * lifeTime, derives a frame index from it and loads that frame's bitmap only when the index
 * changes. draw stretches the current bitmap over the whole screen, and collision always returns
 * false.
 */
package com.jalbeza.lw.firescreen.animations.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;

import com.camocode.android.common.tools.BitmapTools;
import com.jalbeza.lw.firescreen.animations.domain.Frame;

import java.util.List;

public class AnimatedFullScreen extends AnimatedObject {

    public Paint paint;
    Bitmap bitmap;
    Rect rectDestFrame;
    Rect rectFrame;
    Context context;
    List<Frame> frames;
    int totalFrames = 0;
    int currentFrame = 0;
    int lastCurrentFrame = -1;

    public AnimatedFullScreen(Context context, Paint paint, int screenWidth,
                              int screenHeight, List<Frame> frames) {

        screen = new Region(0, 0, screenWidth, screenHeight);
        this.paint = paint;
        this.context = context;
        this.frames = frames;
        lifeTime = 0;

        totalFrames = frames.size();

        // Reads the frame at index 1, so the list must hold at least two frames. The source
        // rectangle is sized from this bitmap and reused for every later frame.
        bitmap = BitmapTools.getBitmapFromAsset(context, frames.get(1).getFileName());
        rectDestFrame = new Rect(0, 0, screenWidth, screenHeight);
        rectFrame = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public boolean collision(Rect intersection) {
        return false;
    }

    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, rectFrame, rectDestFrame, paint);
        }
    }

    public void recycle() {
        if (bitmap != null) {

            bitmap.recycle();

        }
    }

    public void updatePhyscis(long elapsed) {

        lifeTime += elapsed;
        // one frame every 100 ms
        currentFrame = (int) (lifeTime / 100L) % totalFrames;

        // The index is lifeTime / 100 modulo the frame count: for example, 2350 ms over 25 frames
        // gives 23 % 25 = 23. The Frame's own timeMs is not used, and a bitmap is loaded only for
        // a new index or a null bitmap.
        if (lastCurrentFrame != currentFrame || bitmap == null) {

            if (currentFrame >= 0 && currentFrame < frames.size()) {
                bitmap = BitmapTools.getBitmapFromAsset(context, frames.get(currentFrame).getFileName());
            }
            lastCurrentFrame = currentFrame;
        }

    }

}
