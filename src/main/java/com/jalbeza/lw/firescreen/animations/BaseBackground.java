/*
 * Abstract base for animated backgrounds that keeps the context, the animation size as a Rect, a
 * preferences object and a wall-clock timer for subclasses to draw and animate from. Callers drive
 * it through tick, draw and the touch methods. onResume fills baseBackgroundPrefs from the default
 * SharedPreferences through PrefsTools and then calls the subclass's updatePrefs so the new values
 * take effect.
 */
package com.jalbeza.lw.firescreen.animations;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.jalbeza.lw.firescreen.Const;

import java.util.Calendar;

public abstract class BaseBackground implements Const
{

	protected Context							context;
	protected String							curentEffect;
	BaseBackgroundPrefs						baseBackgroundPrefs	= new BaseBackgroundPrefs();
	protected int								FPS;
	/**
	 * Width and height in pixels fixed at construction; screen is built from them, and
	 * FireBackground sizes full-screen flames with them.
	 */
	protected int								screenWidth;				// width
																		// of
																		// the
																		// animation
	protected int								screenHeight;				// height
																		// of
																		// the
																		// animation
	protected boolean							wallpaper;
	protected Paint							paintText;
	Rect											screen;
	/**
	 * elapsedTime sums every tickTime, which is the number of milliseconds between the last two
	 * tick calls.
	 */
	protected long								elapsedTime				= 0;
	protected long								tickTime					= 0;
	/**
	 * Starts at construction time, so the first tick measures from when the object was built.
	 */
	protected long								lastTick					= Calendar.getInstance().getTimeInMillis();
	protected boolean							randomBack				= false;


	/**
	 * get data from old background
	 */

	protected BaseBackground(BaseBackground oldBackground)
	{
		// Only the context and the size carry over; FPS, wallpaper and the prefs object start
		// again from their defaults.
		this(oldBackground.getContext(),
				oldBackground.getScreenWidth(),
				oldBackground.getScreenHeight());
	}


	protected BaseBackground(Context context, int screenWidth, int screenHeight)
	{
		this.context = context;
		this.FPS = 25;
		wallpaper = false;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

		screen = new Rect(0, 0, screenWidth, screenHeight);

		paintText = new Paint();
		paintText.setAntiAlias(true);
		// An alpha of 128 out of 255 makes the text paint about half transparent.
		paintText.setColor(Color.argb(128, 128, 255, 255));
		paintText.setStrokeJoin(Paint.Join.ROUND);
		paintText.setStrokeWidth(10.0f);
	}


	public BaseBackgroundPrefs getBaseBackgroundPrefs()
	{
		return baseBackgroundPrefs;
	}


	public Context getContext()
	{
		return context;
	}


	public String getCurentEffect()
	{
		return curentEffect;
	}


	public int getFPS()
	{
		return FPS;
	}


	public Rect getScreen()
	{
		return screen;
	}


	public int getScreenHeight()
	{
		return screenHeight;
	}


	public int getScreenWidth()
	{
		return screenWidth;
	}


	public abstract void init();


	public boolean isRandomBack()
	{
		return randomBack;
	}


	public boolean isWallpaper()
	{
		return wallpaper;
	}


	public void onPause()
	{
	}


	/**
	 * release what the background holds; it is not used again
	 */

	public void onDestroy()
	{
	}


	/**
	 * reload the preferences and apply them
	 */

	public void onResume()
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// The shared prefs object is filled first because updatePrefs reads from it, so this order
		// matters.
		PrefsTools.updatePrefs(getBaseBackgroundPrefs(), sp);
		updatePrefs();
	}


	public abstract void playFullScreen(String event);


	public abstract void playSound();


	public void setBaseBackgroundPrefs(BaseBackgroundPrefs baseBackgroundPrefs)
	{
		this.baseBackgroundPrefs = baseBackgroundPrefs;
	}


	public void setContext(Context context)
	{
		this.context = context;
	}


	public void setCurentEffect(String curentEffect)
	{
		this.curentEffect = curentEffect;
	}


	public void setFPS(int fPS)
	{
		FPS = fPS;
	}


	public void setRandomBack(boolean randomBack)
	{
		this.randomBack = randomBack;
	}


	public void setScreen(Rect screen)
	{
		this.screen = screen;
	}


	public void setWallpaper(boolean wallpaper)
	{
		this.wallpaper = wallpaper;
	}


	public abstract void touch(MotionEvent touch, String type);


	public abstract void touch(MotionEvent touch);


	public abstract void doubleTouch(MotionEvent touch);


	public void tick()
	{
		// Example: with lastTick 1000 and now 1040, tickTime becomes 40, elapsedTime grows by 40
		// and lastTick moves to 1040.
		long newtime = Calendar.getInstance().getTimeInMillis();
		tickTime = newtime - lastTick;
		elapsedTime += tickTime;
		lastTick = newtime;
	}


	public abstract void updatePrefs();


	public abstract void draw(Canvas canvas);


	public String toString()
	{
		return getClass().getSimpleName() + " FPS: " + FPS + " x: " + screenWidth + " y: " + screenHeight;
	}

}
