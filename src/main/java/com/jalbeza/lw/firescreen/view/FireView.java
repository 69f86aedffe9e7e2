package com.jalbeza.lw.firescreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.jalbeza.lw.firescreen.Const;
import com.jalbeza.lw.firescreen.animations.BaseBackground;
import com.jalbeza.lw.firescreen.animations.BaseBackgroundPrefs;
import com.jalbeza.lw.firescreen.animations.PrefsTools;
import com.jalbeza.lw.firescreen.helpers.SoundMeter;

import h.h.l.c;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Full-screen animation view. It draws the configured background every frame. In puff mode it also
 * turns recent sound meter amplitudes into a level bar and simulated taps.
 */
public class FireView extends View implements Const, GestureDetector.OnGestureListener,
		GestureDetector.OnDoubleTapListener {

	SoundMeter soundMeter = new SoundMeter();

	/**
	 * Holds the last 50 amplitude samples, keyed by capture time. Two frames in the same
	 * millisecond share a key, so the later sample replaces the earlier one.
	 */
	private MaxSizeHashMap<Long, Double> maxSizeHashMap = new MaxSizeHashMap<Long, Double>(50);

	private int screenWidth;
	private int screenHeight;
	Random random = new Random();
	Handler handler = new Handler();
	double x = 0.0;

	Paint paint = new Paint();

	// The maximum size must be supplied in the constructor
	public class MaxSizeHashMap<K, V> extends LinkedHashMap<K, V> {

		private final int maxSize;

		public MaxSizeHashMap(int maxSize) {
			this.maxSize = maxSize;
		}

		/**
		 * Mean of the stored samples. On an empty map this is 0.0 / 0, which is NaN, and every
		 * comparison with NaN is false.
		 */
		public double getAverageValue() {
			double sum = 0.0;
			for (Double value : (Collection<Double>) (Collection) values())
				sum += value;

			return sum / size();
		}

		/**
		 * Returns <tt>true</tt> if this <code>LinkedHashMap</code> has more
		 * entries than the maximum specified when it was created.
		 * 
		 * <p>
		 * This method <em>does not</em> modify the underlying <code>Map</code>;
		 * it relies on the implementation of <code>LinkedHashMap</code> to do
		 * that, but that behavior is documented in the JavaDoc for
		 * <code>LinkedHashMap</code>.
		 * </p>
		 * 
		 * @param eldest
		 *            the <code>Entry</code> in question; this implementation
		 *            doesn't care what it is, since the implementation is only
		 *            dependent on the size of the cache
		 * @return <tt>true</tt> if the eldest entry should be removed
		 * @see java.util.LinkedHashMap#removeEldestEntry(Map.Entry)
		 * 
		 */
		@Override
		protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
			// Checked after each insert, so the map never holds more than maxSize entries. With
			// 50, the 51st put drops the oldest sample.
			return size() > maxSize;
		}
	}

	public FireView(Context context) {
		super(context);
		init(context);
	}

	private c mDetector;

	public FireView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FireView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	BaseBackground baseBackground;

	/**
	 * Size comes from the default display, not from this view's layout, and is never updated
	 * afterwards.
	 */
	private void init(Context context) {
		
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		baseBackground = PrefsTools.getConviguredBaseBackground(context, screenWidth, screenHeight, false);

		mDetector = new c(getContext(), this);
		// Set the gesture detector as the double tap
		// listener.
		mDetector.b(this);

		// Metering starts at construction, so a sample is available from the first frame.
		soundMeter.start();

		paint.setColor(Color.rgb(255, 0, 0));
		paint.setStyle(Paint.Style.FILL);
	}

	public BaseBackground getBaseBackground() {
		return baseBackground;
	}

	/**
	 * @return the screenHeight
	 */
	public int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * @return the screenWidth
	 */
	public int getScreenWidth() {
		return screenWidth;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		// the event when the double tap occurs
		baseBackground.doubleTouch(event);
		return false;
	}

	@Override
	public void onDraw(Canvas canvas) {
		
		baseBackground.tick();
		
		baseBackground.draw(canvas);

		// Capping each sample at 1500 keeps the average at or below 1500.
		maxSizeHashMap.put(System.currentTimeMillis(), soundMeter.getAmplitude() > 1500d ? 1500d : soundMeter.getAmplitude());

		BaseBackgroundPrefs preferences = baseBackground.getBaseBackgroundPrefs();
		if (preferences.isDrawPuff() && !preferences.isDrawFlames()) {
			// x is the average relative to 600, capped at 1 so that louder averages stay green. An
			// average of 300 gives x = 0.5 and a colour of rgb(127, 127, 0).
			x = Math.min(1d, maxSizeHashMap.getAverageValue() / 600d);
			paint.setColor(Color.rgb((int)((1-x) * 255), (int)(x * 255), 0));
			
			// Bar length maps the 0..1500 average onto screenWidth. With a screen width of 1080
			// and an average of 750, the right edge is 540 + 10 + 1 = 551.
			canvas.drawRect(10, 10, (int) (screenWidth * maxSizeHashMap.getAverageValue() / 1500) + 10 + 1, 20, paint);
		}

		// Requesting another draw from inside onDraw keeps the animation redrawing continuously.
		invalidate();
	}

	public void onPause() {
		soundMeter.stop();
		baseBackground.onPause();
		// Drops the pending puff runnable, which would otherwise keep reposting itself every 200
		// ms.
		handler.removeCallbacks(puffThread);
	}

	public void onDestroy() {
		baseBackground.onDestroy();
	}

	public void onResume() {
		// onPause stopped the meter, so it is started again here; a running meter is left as is.
		soundMeter.start();
		baseBackground.onResume();
		// Reads preferences afresh here, while the rest of the view uses those held by
		// baseBackground.
		BaseBackgroundPrefs preferences = PrefsTools.getPreferences(getContext());		
		if (preferences.isDrawPuff() && !preferences.isDrawFlames()) {
			Log.d("firescreen", "Starting volume meter");
			// The first volume check runs one second after resume.
			handler.postDelayed(puffThread, 1000);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		Log.i("firescreen", "onShowPress");
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		// The sound plays before the touch. In flames mode the touch is tagged "draw_flames".
		baseBackground.playSound();
		if (baseBackground.getBaseBackgroundPrefs().isDrawFlames())
			baseBackground.touch(event, "draw_flames");
		else
			baseBackground.touch(event);
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent de) {

		// Every event goes to mDetector before the move handling below.
		mDetector.a(de);

		if (de.getAction() == MotionEvent.ACTION_MOVE) {
			if (baseBackground.getBaseBackgroundPrefs().isDrawFlames())
				baseBackground.touch(de, "draw_flames");

			invalidate();
		}

		// Returning true, including for ACTION_DOWN, keeps the rest of the gesture coming to this
		// view.
		return true;
	}

	/**
	 * @param baseBackground
	 *            the baseBackground to set
	 */
	public void setBaseBackground(BaseBackground baseBackground) {
		this.baseBackground = baseBackground;
	}

	Runnable puffThread = new Runnable() {
		@Override
		public void run() {
			// Only an average strictly between 600 and 1200 triggers a tap. An empty sample map
			// gives NaN and never triggers.
			if (baseBackground.getBaseBackgroundPrefs().isDrawPuff() && maxSizeHashMap.getAverageValue() > 600
					&& maxSizeHashMap.getAverageValue() < 1200) {
				// simulate a touch at a random point of the screen
				long time = SystemClock.uptimeMillis();
				long time2 = SystemClock.uptimeMillis() + 100;
				// nextInt requires screenWidth and screenHeight to be above zero. The event time
				// is 100 ms after the down time.
				MotionEvent me = MotionEvent.obtain(time, time2, MotionEvent.ACTION_DOWN, random.nextInt(screenWidth),
						random.nextInt(screenHeight), 0);
				if (baseBackground.getBaseBackgroundPrefs().isDrawFlames()) {
					baseBackground.touch(me, "draw_flames");
				} else {
					baseBackground.playSound();
					baseBackground.touch(me);
				}
			}

			// Reschedules unconditionally, so the check repeats every 200 ms until onPause removes
			// it.
			handler.postDelayed(this, 200);
		}
	};
	

}
