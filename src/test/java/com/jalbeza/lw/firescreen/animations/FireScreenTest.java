/*
 * Checks the fire screen in Robolectric with native graphics. Settings are written first, the fire
 * activity is built, and its view is found as the content's first child. Touches are dispatched
 * with the main looper idled between them, so the timing of taps and double taps takes effect.
 * Tests read the background's flame map, sound pool and random source directly, and swap the
 * view's sound meter by reflection to feed it a fixed loudness. They also check the background
 * drawing, the microphone on pause and resume, and the home-screen widget.
 */
package com.jalbeza.lw.firescreen.animations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.jalbeza.lw.firescreen.FlamesActivity;
import com.jalbeza.lw.firescreen.R;
import com.jalbeza.lw.firescreen.helpers.SoundMeter;
import com.jalbeza.lw.firescreen.view.FireView;
import com.jalbeza.lw.firescreen.widget.BrokenGlassWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FireScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<FlamesActivity> controller;

    /**
     * Takes keys and values in turn: Boolean values are stored as booleans and all other values
     * are cast to String, so only these two types can be passed. For example,
     * prefs("prefCrackAbove", true, "prefBackgroundColor", "#0000FF") writes two entries.
     */
    static void prefs(Object... keysAndValues) {
        SharedPreferences.Editor edit = PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof Boolean)
                edit.putBoolean(key, (Boolean) value);
            else
                edit.putString(key, (String) value);
        }
        // commit writes synchronously, before the activity or the background reads the settings.
        edit.commit();
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Event time equals down time and meta state is 0; the coordinates are view pixels.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    private FireView start() {
        // setup runs create, start and resume, so the view is already active when it is returned.
        controller = Robolectric.buildActivity(FlamesActivity.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The fire view is the only child that setContentView put into the content frame.
        return (FireView) content.getChildAt(0);
    }

    private static FireBackground background(FireView view) {
        return (FireBackground) view.getBaseBackground();
    }

    private static void press(FireView view, float x, float y) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        // 50 ms between down and up keeps it a short press.
        idle(50);
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
    }

    private static void tap(FireView view, float x, float y) {
        press(view, x, y);
        // Idles 300 ms after the release so that the tap has taken effect before the test reads
        // any state.
        idle(300);
    }

    private static void doubleTap(FireView view, float x, float y) {
        press(view, x, y);
        // The second press comes 100 ms after the first release, close enough to count as a double
        // tap.
        idle(100);
        tap(view, x, y);
    }

    /** Flames are keyed by type and the wall clock's millisecond, which Robolectric does not fake here. */
    static void nextMillisecond() {
        long now = System.currentTimeMillis();
        // Busy-waits until the clock ticks, so the next flame gets a new key; two flames in the
        // same millisecond would share a key, and one would replace the other.
        while (System.currentTimeMillis() == now)
            Thread.onSpinWait();
    }

    private static void touchLater(FireBackground background, String type) {
        nextMillisecond();
        MotionEvent event = event(MotionEvent.ACTION_DOWN, 100, 100);
        // Null calls the one-argument touch, which takes the type from the settings; otherwise the
        // type is forced, as with draw_flames below.
        if (type == null)
            background.touch(event);
        else
            background.touch(event, type);
    }

    @Test
    public void tapPlaysSoundAndPlacesFlameOfChosenTypeAndDoubleTapRemovesIt() {
        // Type 2 is chosen, so the one flame's key must begin with 2_.
        prefs("prefCrackType", "2");
        FireView view = start();
        FireBackground background = background(view);

        tap(view, 100, 200);

        assertEquals(1, background.flames.size());
        String key = background.flames.keySet().iterator().next();
        assertTrue(key, key.startsWith("2_"));
        // A collision with a 1 by 1 rect at the tap point shows that the flame sits where the
        // finger went down.
        assertTrue(background.flames.get(key).collision(new Rect(100, 200, 101, 201)));
        // Either of the two sound resources counts.
        assertTrue(shadowOf(background.soundPool).wasResourcePlayed(R.raw.dzwiek1)
                || shadowOf(background.soundPool).wasResourcePlayed(R.raw.dzwiek2));

        doubleTap(view, 100, 200);
        assertTrue(background.flames.isEmpty());
    }

    @Test
    public void randomTypePicksEachOfTheThreeTypes() {
        // Type 4 is the random choice; a seeded Random makes the run repeatable, and 12 flames are
        // expected to show all three types 1, 2 and 3.
        prefs("prefCrackType", "4");
        FireBackground background = background(start());
        background.random = new Random(0);
        Set<Character> types = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            touchLater(background, null);
            // Keys start with the type digit; flames from earlier rounds are seen again, which the
            // set ignores.
            for (String key : background.flames.keySet())
                types.add(key.charAt(0));
        }
        assertEquals(Set.of('1', '2', '3'), types);
    }

    @Test
    public void drawingPlacesSmallFlamesAndDoubleTapClearsThemAll() {
        prefs("prefDrawFlames", true);
        FireView view = start();
        FireBackground background = background(view);

        // A drag with five moves, 40 px apart and each in a new millisecond; the test expects one
        // small flame keyed draw_flames per move and none for the down.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        for (int i = 1; i <= 5; i++) {
            nextMillisecond();
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10 + 40 * i, 10 + 40 * i));
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 210, 210));
        idle(300);
        assertEquals(5, background.flames.size());
        for (String key : background.flames.keySet())
            assertTrue(key, key.startsWith("draw_flames"));

        // A double tap elsewhere clears all of them.
        doubleTap(view, 300, 400);
        assertTrue(background.flames.isEmpty());
    }

    @Test
    public void bigFlamesStopAt15AndSmallOnesAt150OnlyInSnakeMode() {
        FireBackground background = background(start());
        String oldest = null;
        // Adds 16 big flames against a limit of 15; the first key is captured and must be gone, so
        // the oldest flame is the one dropped.
        for (int i = 0; i < 16; i++) {
            touchLater(background, null);
            if (oldest == null)
                oldest = background.flames.keySet().iterator().next();
        }
        assertEquals(15, background.flames.size());
        assertFalse(background.flames.containsKey(oldest));

        for (boolean snake : new boolean[] { true, false }) {
            background.flames.clear();
            background.getBaseBackgroundPrefs().setSnake(snake);
            // Small flames are capped at 150 only with snake on; with snake off all 151 remain.
            for (int i = 0; i < 151; i++)
                touchLater(background, "draw_flames");
            assertEquals(snake ? 150 : 151, background.flames.size());
        }
    }

    @Test
    public void closeCracksClearsEveryFlameOnceAndIsWrittenBackAsFalse() {
        FireView view = start();
        tap(view, 100, 200);
        // Written after the tap, so only the pause and resume below can pick it up.
        prefs("prefCloseCracks", true);

        // Pausing and resuming the activity makes the background read the flag, clear the flames
        // and write the flag back as false.
        controller.pause().resume();

        assertTrue(background(view).flames.isEmpty());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefCloseCracks", true));
    }

    @Test
    public void backgroundIsClearedWithCracksAboveAndPaintedOtherwise() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        prefs("prefCrackAbove", true, "prefBackgroundColor", "#0000FF");
        // With cracks above, the fire screen clears the canvas to transparent while the wallpaper
        // still paints the chosen colour; the green fill beforehand shows that something was
        // drawn.
        for (boolean wallpaper : new boolean[] { false, true }) {
            bitmap.eraseColor(Color.GREEN);
            PrefsTools.getConviguredBaseBackground(context, 10, 10, wallpaper).draw(canvas);
            assertEquals(wallpaper ? Color.BLUE : Color.TRANSPARENT, bitmap.getPixel(5, 5));
        }

        // With cracks above off, the fire screen paints the colour as well.
        prefs("prefCrackAbove", false, "prefBackgroundColor", "#FF0000");
        PrefsTools.getConviguredBaseBackground(context, 10, 10, false).draw(canvas);
        assertEquals(Color.RED, bitmap.getPixel(5, 5));
    }

    @Test
    public void puffTapsOnlyWhenTheAverageIsBetween600And1200AndDrawingIsOff() throws Exception {
        prefs("prefDrawByPuff", true);
        // Each row is amplitude, drawing on, and expected flames: only 900 with drawing off gives
        // one flame, while 500 and 1300 fall outside 600 to 1200.
        Object[][] cases = { { 500d, false, 0 }, { 900d, false, 1 }, { 1300d, false, 0 }, { 900d, true, 0 } };
        Field meter = FireView.class.getDeclaredField("soundMeter");
        meter.setAccessible(true);
        for (Object[] c : cases) {
            final double amplitude = (Double) c[0];
            prefs("prefDrawFlames", c[1]);
            FireView view = start();
            // The fake meter ignores the microphone and always reports the fixed amplitude.
            meter.set(view, new SoundMeter() {
                @Override
                public double getAmplitude() {
                    return amplitude;
                }
            });
            // One draw plus one second of main-looper time is all the view gets before the flames
            // are counted.
            view.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
            idle(1000);
            assertEquals("amplitude " + amplitude, c[2], background(view).flames.size());
        }
    }

    @Test
    public void microphoneStopsOnPauseAndListensAgainOnResume() throws Exception {
        prefs("prefDrawByPuff", true);
        FireView view = start();
        Field meter = FireView.class.getDeclaredField("soundMeter");
        Field recorder = SoundMeter.class.getDeclaredField("recorder");
        meter.setAccessible(true);
        recorder.setAccessible(true);

        controller.pause();
        // After pause the meter holds no recorder; after resume a new recorder is recording.
        assertNull(recorder.get(meter.get(view)));
        controller.resume();
        MediaRecorder microphone = (MediaRecorder) recorder.get(meter.get(view));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(microphone).getState());
    }

    @Test
    public void widgetButtonOpensTheFireScreen() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Creates two widget instances and checks each one: its button must start the fire screen,
        // and the start is recorded on the application.
        for (int id : shadowOf(manager).createWidgets(BrokenGlassWidgetProvider.class, R.layout.appwidget, 2)) {
            shadowOf(manager).getViewFor(id).findViewById(R.id.imageButtonWidget).performClick();
            assertEquals(FlamesActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
