/*
 * Runs the fire as a live wallpaper. Each engine builds a background from the saved settings
 * whenever its surface changes. A handler loop then ticks and draws that background on the
 * surface, at the background's frame rate, for as long as the wallpaper is visible. Hiding or
 * destroying stops the loop by removing the pending callback, and pauses or releases the
 * background. Only finger-down touches reach the background, and each one plays a sound before the
 * touch is passed on.
 */
package com.jalbeza.lw.firescreen;

import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.jalbeza.lw.firescreen.animations.BaseBackground;
import com.jalbeza.lw.firescreen.animations.PrefsTools;

/**
 * The fire as a live wallpaper: either the chosen gallery movie, or flames placed by tapping.
 */
public class FireWallpaperService extends WallpaperService implements Const
{

	@Override
	public Engine onCreateEngine()
	{
		return new FireEngine();
	}

	class FireEngine extends Engine
	{
		/**
		 * Handler of the thread that created the engine, so every frame runs there and one
		 * removeCallbacks cancels the loop.
		 */
		private final Handler	handler	= new Handler();
		private BaseBackground	background;
		private SurfaceHolder	surfaceHolder;
		private boolean			visible;

		private final Runnable	drawFrame	= new Runnable()
		{
			@Override
			public void run()
			{
				drawFrame();
			}
		};


		/**
		 * draws one frame and, while visible, schedules the next one
		 */

		private void drawFrame()
		{
			// Removing first keeps at most one frame pending, even when drawFrame is called
			// directly from onSurfaceChanged or onVisibilityChanged while a scheduled frame is
			// still waiting.
			handler.removeCallbacks(drawFrame);
			Canvas canvas = surfaceHolder.lockCanvas();
			// lockCanvas may return null; then this frame is skipped, but the next one is still
			// scheduled.
			if (canvas != null)
			{
				try
				{
					background.tick();
					background.draw(canvas);
				}
				finally
				{
					// Posting in finally releases the surface even if tick or draw throws.
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			// The delay is 1000 / getFPS() in whole milliseconds: if getFPS() returned 25, the
			// next frame would follow 40 ms later. While hidden, nothing is posted, so the loop
			// stops by itself.
			if (visible)
				handler.postDelayed(drawFrame, 1000 / background.getFPS());
		}


		@Override
		public void onCreate(SurfaceHolder holder)
		{
			super.onCreate(holder);
			// Without this the engine gets no onTouchEvent calls, so taps could not place flames.
			setTouchEventsEnabled(true);
		}


		@Override
		public void onDestroy()
		{
			// Cleared first so that no running frame can post a new one.
			visible = false;
			handler.removeCallbacks(drawFrame);
			if (background != null)
				background.onDestroy();
			super.onDestroy();
		}


		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			super.onSurfaceChanged(holder, format, width, height);
			surfaceHolder = holder;
			if (background != null)
				background.onDestroy();
			// A fresh background is built from the current settings on every surface change, after
			// the old one is released. The final true selects the wallpaper behaviour;
			// FireScreenTest shows that it then paints the colour even with cracks above.
			background = PrefsTools.getConviguredBaseBackground(FireWallpaperService.this, width, height, true);
			// Draws at once, and starts the loop if already visible; before the first
			// onVisibilityChanged(true), visible is false and only this one frame is drawn.
			drawFrame();
		}


		@Override
		public void onTouchEvent(MotionEvent event)
		{
			if (background != null && event.getAction() == MotionEvent.ACTION_DOWN)
			{
				background.playSound();
				background.touch(event);
			}
		}


		@Override
		public void onVisibilityChanged(boolean visible)
		{
			this.visible = visible;
			// Visibility can change before any surface exists; the flag is still kept, so the
			// first onSurfaceChanged starts the loop.
			if (background == null)
				return;
			if (visible)
			{
				// Resumed before drawing, so the frame uses the resumed state; WallpaperTest shows
				// new settings taking effect at this point.
				background.onResume();
				drawFrame();
			}
			else
			{
				background.onPause();
				handler.removeCallbacks(drawFrame);
			}
		}
	}
}
