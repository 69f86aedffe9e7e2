/*
 * Base type for drawable animations: subclasses accumulate lifeTime in updatePhyscis, paint in
 * draw, test overlap with a rectangle in collision and release their bitmap in recycle.
 */
package com.jalbeza.lw.firescreen.animations.game;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;

import com.jalbeza.lw.firescreen.Const;

public abstract class AnimatedObject implements Const {

    public boolean display = true;
    public Region screen;
    public long lifeTime = 0;

    public abstract boolean collision(Rect intersection);

    public abstract void draw(Canvas canvas);

    public abstract void recycle();

    public abstract void updatePhyscis(long elapsed);
}
