/*
 * Plays a list of frames as a looping animation centred on a point and scaled to the screen. The
 * constructor loads the first frame without caching and uses its size to build two fixed
 * rectangles, one for drawing and one for collision tests. updatePhyscis then swaps in a newly
 * loaded bitmap whenever the time-derived frame index changes, recycling the previous one first.
 * Every frame is drawn with the first frame's source and target rectangles, so all frames should
 * share its pixel size.
 */
package com.jalbeza.lw.firescreen.animations.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;

import com.camocode.android.common.tools.BitmapTools;
import com.jalbeza.lw.firescreen.animations.domain.Frame;

import java.util.List;

public class AnimatedShape extends AnimatedObject {

    public Paint paint;
    Bitmap bitmap;
    Rect rectDestFrame;
    Rect rectDestIntersectionFrame;
    Rect rectFrame;
    Context context;
    List<Frame> frames;

    int totalFrames = 0;
    int currentFrame = 0;
    float screenFactor = 1;
    float scaling = 1;
    /**
     * Starting at -1 makes the first updatePhyscis call load frame 0 again, replacing the bitmap
     * loaded by the constructor.
     */
    int lastCurrentFrame = -1;

    public AnimatedShape(Context context, Paint paint, Point center, int screenWidth, int screenHeight,
                         List<Frame> frames, double factor) {

        screen = new Region(0, 0, screenWidth, screenHeight);
        this.paint = paint;
        this.context = context;
        this.frames = frames;
        lifeTime = 0;

        totalFrames = frames.size();

        // scale relative to a 720 px reference screen
        double scaleBase = (Math.min(screenHeight, screenWidth) / 720.0F);
        // Example: on a 1080x1920 screen with factor 1.5, 1080 / 720 = 1.5, so screenFactor is
        // 2.25 and a 200x160 frame becomes 450x360.
        screenFactor = (float) (scaleBase * factor);

        bitmap = BitmapTools.getBitmapFromAssetNoCache(context, frames.get(0).getFileName());
        Point size = new Point(bitmap.getWidth(), bitmap.getHeight());
        size.x = (int) (size.x * screenFactor);
        size.y = (int) (size.y * screenFactor);

        rectDestFrame = new Rect(center.x - size.x / 2, center.y - size.y / 2,
                center.x + size.x / 2, center.y + size.y / 2);
        // While scaling is 1 this equals rectDestFrame. Halves use integer division, so an odd
        // width such as 451 yields a 450-pixel rectangle.
        rectDestIntersectionFrame = new Rect((int) (center.x - size.x / 2 * scaling),
                (int) (center.y - size.y / 2 * scaling),
                (int) (center.x + size.x / 2 * scaling),
                (int) (center.y + size.y / 2 * scaling));
        rectFrame = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public boolean collision(Rect intersection) {

        return Rect.intersects(rectDestIntersectionFrame, intersection);
    }

    public void draw(Canvas canvas) {
        // Skipping recycled bitmaps avoids the exception Canvas raises when asked to draw one.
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

        // A recycled bitmap also triggers a reload, so after recycle() draw has an image again
        // once this runs.
        if (lastCurrentFrame != currentFrame || bitmap == null || bitmap.isRecycled()) {

            if (bitmap != null) {
                bitmap.recycle();
            }

            if (currentFrame >= 0 && currentFrame < frames.size()) {
                bitmap = BitmapTools.getBitmapFromAssetNoCache(context, frames.get(currentFrame).getFileName());
            }
            lastCurrentFrame = currentFrame;
        }

    }

}
