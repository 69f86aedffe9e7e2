/*
 * Plays the same centred, screen-scaled looping animation as AnimatedShape, but loads frames
 * through BitmapTools.getBitmapFromAsset instead of the no-cache loader. The previous bitmap is
 * not recycled when the frame changes. Rectangles are computed once from the first frame.
 * updatePhyscis reloads on a new index, or when the current bitmap is null or recycled.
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

public class AnimatedShapeCached extends AnimatedObject {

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
     * -1 forces a load on the first updatePhyscis call, even though the constructor already loaded
     * frame 0.
     */
    int lastCurrentFrame = -1;

    public AnimatedShapeCached(Context context, Paint paint, Point center, int screenWidth, int screenHeight,
                               List<Frame> frames, double factor) {

        screen = new Region(0, 0, screenWidth, screenHeight);
        this.paint = paint;
        this.context = context;
        this.frames = frames;
        lifeTime = 0;

        totalFrames = frames.size();

        // scale relative to a 720 px reference screen
        double scaleBase = (Math.min(screenHeight, screenWidth) / 720.0F);
        // Example: a 720x1280 screen gives scaleBase 1, so with factor 0.5 a 300x300 frame is
        // drawn 150x150 around center.
        screenFactor = (float) (scaleBase * factor);

        bitmap = BitmapTools.getBitmapFromAsset(context, frames.get(0).getFileName());
        Point size = new Point(bitmap.getWidth(), bitmap.getHeight());
        size.x = (int) (size.x * screenFactor);
        size.y = (int) (size.y * screenFactor);

        rectDestFrame = new Rect(center.x - size.x / 2, center.y - size.y / 2,
                center.x + size.x / 2, center.y + size.y / 2);
        // The collision box matches the drawn box while scaling is 1. Any other scaling would grow
        // or shrink it around the same centre.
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

            bitmap.isRecycled();

        }
    }

    public void updatePhyscis(long elapsed) {

        lifeTime += elapsed;
        // one frame every 100 ms
        currentFrame = (int) (lifeTime / 100L) % totalFrames;

        if (lastCurrentFrame != currentFrame || bitmap == null || bitmap.isRecycled()) {
            // For a non-negative lifeTime the modulo already keeps the index in range. This check
            // also skips loading when the accumulated time is negative.
            if (currentFrame >= 0 && currentFrame < frames.size()) {
                bitmap = BitmapTools.getBitmapFromAsset(context, frames.get(currentFrame).getFileName());
            }
            lastCurrentFrame = currentFrame;
        }

    }

}
