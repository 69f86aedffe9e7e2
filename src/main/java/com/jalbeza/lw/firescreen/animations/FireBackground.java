/*
 * Draws and plays sounds for flame animations kept in an insertion-ordered map: touches add
 * flames, a double touch removes one or clears them all, and tick advances each flame by the
 * elapsed milliseconds. Each key is the flame type plus a timestamp. Keys starting with
 * draw_flames count as small flames, which are capped at MAX_FALMES only when the snake setting is
 * on. All other keys count as big flames, capped at MAX_BIG_FALMES. Two sounds are preloaded into
 * a SoundPool that onDestroy releases.
 */
package com.jalbeza.lw.firescreen.animations;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;

import com.jalbeza.lw.firescreen.R;
import com.jalbeza.lw.firescreen.animations.game.AnimatedFullScreen;
import com.jalbeza.lw.firescreen.animations.game.AnimatedObject;
import com.jalbeza.lw.firescreen.animations.game.AnimatedShape;
import com.jalbeza.lw.firescreen.animations.game.AnimatedShapeCached;
import com.jalbeza.lw.firescreen.animations.game.AnimationData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FireBackground extends BaseBackground
{
	boolean						createOwn;
	boolean						cracksAbove;

	boolean						drawFlames;
	String						drawFlameSize;
	Paint							paint					= new Paint(Paint.ANTI_ALIAS_FLAG);
	int							backgroundColor;
	boolean						soundOn;
	double						factor;
	double						volume;
	String						type;
	SoundPool					soundPool			= null;
	int							soundId1, soundId2;
	Random						random				= new Random();
	String[]						allTypes				= new String[] { "1", "2", "3" };
	final int					MAX_BIG_FALMES		= 15;
	final int					MAX_FALMES			= 150;

	int							current_big_flames	= 0;
	int							current_flames		= 0;

	/**
	 * LinkedHashMap keeps insertion order, so the first matching key met while iterating belongs
	 * to the oldest flame, and that is the one trimmed.
	 */
	Map<String, AnimatedObject>	flames				= new LinkedHashMap<>();
	List<String>				randomFlames		= new ArrayList<>();


	public FireBackground(Context context, int screenWidth, int screenHeight)
	{
		super(context, screenWidth, screenHeight);

		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

		backgroundColor = Color.parseColor("#0000FF");

		soundOn = true;
		cracksAbove = true;
		volume = factor = 1.0;
		type = "4";
		// At most two streams play at once; load returns the ids that playSound later passes to
		// play.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
		soundId1 = soundPool.load(context, R.raw.dzwiek1, 1);
		soundId2 = soundPool.load(context, R.raw.dzwiek2, 2);
		// Runs with whatever baseBackgroundPrefs holds at this point, so its values replace the
		// defaults set just above; wallpaper is still false here, so the app-screen set applies.
		updatePrefs();
	}


	/**
	 * place a new flame in flames map
	 * 
	 * @param flame
	 */

	private void addNextFlame(String flameType,
			final AnimatedObject flame)
	{
		// Two flames of the same type added in the same millisecond get the same key, and the
		// second replaces the first entry.
		String key = flameType + System.currentTimeMillis();
		flames.put(key, flame);

		current_flames = 0;
		current_big_flames = 0;

		String to_delete = null;
		String to_delete_big = null;
		for (String card : flames.keySet())
		{
			if (card.startsWith("draw_flames"))
			{
				current_flames++;
				if (to_delete == null)
					to_delete = card;
			}
			else
			{
				current_big_flames++;
				if (to_delete_big == null)
					to_delete_big = card;
			}
		}

		// At most one flame of each kind is removed per call, which keeps the caps because each
		// call adds only one.
		if (current_flames > MAX_FALMES && to_delete != null)
			if (baseBackgroundPrefs.isSnake())
			{
				flames.get(to_delete).recycle();
				flames.remove(to_delete);
			}

		if (current_big_flames > MAX_BIG_FALMES && to_delete_big != null)
		{
			flames.get(to_delete_big).recycle();
			flames.remove(to_delete_big);
		}
	}


	/**
	 * clear all flames
	 */

	private void clearAllFlames()
	{
		if (flames != null)
		{
			for (AnimatedObject flame : flames.values())
				flame.recycle();
			flames.clear();
		}
	}


	/**
	 * select the right sound for a flame
	 * 
	 * @return
	 */

	private int getRandomFlameSound()
	{
		// nextInt(3) gives 0, 1 or 2, which % 2 maps to 0, 1 and 0, so dzwiek1 is picked one time
		// in three and dzwiek2 two times in three.
		int choice = random.nextInt(3) % 2;

		int topIndex = R.raw.dzwiek2;

		if (choice == 1)
			topIndex = R.raw.dzwiek1;

		return topIndex;
	}


	@Override
	public void doubleTouch(MotionEvent touch)
	{
		if (!createOwn)
			return;

		// With flame drawing on, a double touch wipes every flame instead of removing the one
		// under the finger.
		if (getBaseBackgroundPrefs().isDrawFlames())
		{
			clearAllFlames();
			return;
		}

		Point center = new Point((int) touch.getX(), (int) touch.getY());

		for (String key : flames.keySet())
		{
			// A 1x1 rect at the touch point serves as a point hit test; only the first flame hit
			// in insertion order is removed, and the break ends iteration right after the map
			// changes.
			Rect rect = new Rect(center.x, center.y, center.x + 1, center.y + 1);
			if (flames.get(key).collision(rect))
			{
				flames.get(key).recycle();
				flames.remove(key);
				break;
			}
		}
	}


	@Override
	public void draw(Canvas canvas)
	{
		if (canvas == null)
			return;

		// Clearing to transparent lets whatever lies beneath the canvas show through; as a
		// wallpaper, the background colour is painted instead.
		if (cracksAbove && !wallpaper)
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		else
			canvas.drawColor(backgroundColor);

		for (AnimatedObject animFruit : flames.values())
			animFruit.draw(canvas);
	}


	@Override
	public void init()
	{
	}


	@Override
	public void onDestroy()
	{
		soundPool.release();
		// playSound checks for null, so sounds requested after destroy are skipped.
		soundPool = null;
	}


	@Override
	public void playFullScreen(String event)
	{
		clearAllFlames();
		AnimatedFullScreen fullFlame = new AnimatedFullScreen(getContext(),
				null,
				screenWidth,
				screenHeight,
				AnimationData.flames.get(event));
		addNextFlame(event, fullFlame);
	}


	@Override
	public void playSound()
	{
		playSound(getRandomFlameSound());
	}


	@Override
	public void tick()
	{
		super.tick();
		for (AnimatedObject animFruit : flames.values())
			animFruit.updatePhyscis(tickTime);
	}


	@Override
	public void touch(MotionEvent touch)
	{
		if (!createOwn)
			return;

		// create new flame
		Point center = new Point((int) touch.getX(), (int) touch.getY());

		String tempType = type;
		// Type 4 picks 1, 2 or 3 at random, and the key then gains _1 or _2; for example, type 3
		// with nextInt(2) = 1 gives 3_2.
		if (type.equals("4"))
			tempType = allTypes[random.nextInt(3)];

		String key = tempType + "_" + (random.nextInt(2) + 1);

		AnimatedShape flame = new AnimatedShape(getContext(),
				null,
				center,
				screenWidth,
				screenHeight,
				AnimationData.flames.get(key),
				factor);
		addNextFlame(key, flame);

	}


	@Override
	public void updatePrefs()
	{
		screen = new Rect(0, 0, screenWidth, screenHeight);
		Log.i("PREFS", "prefs.backgroundColor = Color.parseColor(" + baseBackgroundPrefs.getBackgroundColor() + ")");
		paint.setColor(Color.parseColor(baseBackgroundPrefs.getBackgroundColor()));
		backgroundColor = Color.parseColor(baseBackgroundPrefs.getBackgroundColor());

		cracksAbove = baseBackgroundPrefs.isCrackAbove();
		Log.i("PREFS", "prefs.cracksAbove = " + cracksAbove);

		// In wallpaper mode drawFlames and drawFlameSize are left alone and keep their previous
		// values.
		if (wallpaper)
		{
			volume = baseBackgroundPrefs.getCrackVolumeWallpaper() / 100.0;
			soundOn = baseBackgroundPrefs.isSoundWallpaper();
			// Example: a size of 50 gives 0.5 * 1.4 + 0.2 = 0.9.
			factor = baseBackgroundPrefs.getCrackSizeWallpaper() / 100.0 * 1.4 + 0.2;
			type = baseBackgroundPrefs.getCrackTypeWallpaper();
		}
		else
		{
			factor = baseBackgroundPrefs.getCrackSize() / 100.0 * 1.4 + 0.2;
			type = baseBackgroundPrefs.getCrackType();
			drawFlames = baseBackgroundPrefs.isDrawFlames();
			drawFlameSize = baseBackgroundPrefs.getDrawFlamesSize();

			volume = baseBackgroundPrefs.getCrackVolume() / 100.0;
			soundOn = baseBackgroundPrefs.isSound();
		}

		Log.i("PREFS", "prefs.soundOn = " + soundOn);
		Log.i("PREFS", "prefs.factor = " + factor);
		Log.i("PREFS", "prefs.volume = " + volume);
		Log.i("PREFS", "prefs.factor = " + factor);
		Log.i("PREFS", "prefs.type = " + type);
		Log.i("PREFS", "prefs.drawFlames = " + drawFlames);
		Log.i("PREFS", "prefs.drawFlameSize = " + drawFlameSize);

		createOwn = baseBackgroundPrefs.isCreateOwn();
		Log.i("PREFS", "prefs.createOwn = " + createOwn);

		if (baseBackgroundPrefs.isCloseCracks())
		{
			clearAllFlames();
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			// Stores the flag as false, while the in-memory prefs object keeps true until the next
			// reload.
			sp.edit().putBoolean("prefCloseCracks", false).apply();
		}

	}


	/**
	 * play a flame sound
	 * 
	 * @param r_id
	 *            the raw sound resource
	 */

	public void playSound(int r_id)
	{
		if (!soundOn)
			return;

		Log.i("firescreen", "playSound: " + r_id);
		try
		{
			// Only the two preloaded resources play; any other id is ignored, and an exception
			// from SoundPool is logged rather than thrown.
			if (soundPool != null)
				if (r_id == R.raw.dzwiek1)
					soundPool.play(soundId1, (float) volume, (float) volume, 1, 0, 1f);
				else if (r_id == R.raw.dzwiek2)
					soundPool.play(soundId2, (float) volume, (float) volume, 1, 0, 1f);
		}
		catch (Exception e)
		{
			Log.e("firescreen", "Failed to play sound", e);
		}
	}


	@Override
	public void touch(MotionEvent touch, String event)
	{
		Point center = new Point((int) touch.getX(), (int) touch.getY());

		double flamesFactor = factor;

		switch (getBaseBackgroundPrefs().getDrawFlamesSize())
		{
		case "small":
			flamesFactor = 0.6;
			break;
		case "medium":
			flamesFactor = 1.0;
			break;
		case "big":
			flamesFactor = 2.0;
			break;
		}

		// create new flame

		AnimatedShapeCached flame = new AnimatedShapeCached(getContext(),
				null,
				center,
				screenWidth,
				screenHeight,
				AnimationData.flames.get(event),
				flamesFactor);
		// Keys from this method are the event name itself, so events starting with draw_flames
		// fall under the small-flame cap.
		addNextFlame(event, flame);
	}

}
