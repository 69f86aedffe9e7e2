/*
 * Checks the live wallpaper engine in Robolectric with native graphics. A fake surface hands out a
 * canvas on a single 90 by 160 bitmap and counts the locks, so a test can read the pixels of the
 * last frame and count the frames drawn. Each test writes the settings first, then creates the
 * engine and takes it through create, surface change and becoming visible. Time moves forward by
 * idling the main looper, which runs the frames the engine posted.
 */
package com.jalbeza.lw.firescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.camocode.android.common.tools.BitmapTools;
import com.jalbeza.lw.firescreen.activities.FireWallpaperPreferenceActivity;
import com.jalbeza.lw.firescreen.animations.domain.Frame;
import com.jalbeza.lw.firescreen.animations.game.AnimationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    /** The host's surface: every frame is drawn on one bitmap. */
    static class Surface extends ShadowSurfaceView.FakeSurfaceHolder {
        /**
         * Same 90 by 160 size as is passed to onSurfaceChanged, so pixel (45, 80) is its centre
         * and (3, 3) a corner.
         */
        final Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        int frames;

        @Override
        public Canvas lockCanvas() {
            // Each lock is one drawn frame, so frames counts draws.
            frames++;
            return new Canvas(bitmap);
        }
    }

    private final Surface surface = new Surface();

    private WallpaperService.Engine showWallpaper(boolean createOwn) {
        // commit rather than apply, so the settings are written before the engine reads them in
        // onSurfaceChanged.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("prefCreateOwn", createOwn).putString("prefGallery", "movie2").commit();
        // setupService creates the service; the engine is then driven by hand in the order the
        // system would use: create, surface change, visible.
        WallpaperService.Engine engine = Robolectric.setupService(FireWallpaperService.class).onCreateEngine();
        engine.onCreate(surface);
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, 90, 160);
        engine.onVisibilityChanged(true);
        return engine;
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static void tap(WallpaperService.Engine engine, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal, and the coordinates are surface pixels; the engine
        // reacts only to ACTION_DOWN.
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private static void assertColour(int expected, int actual) {
        // Sums the per-channel differences and ignores alpha; a total under 40 accepts nearly
        // matching colours. For example, 0xC0CA33 against 0xBCC834 differs by 4 + 2 + 1 = 7.
        int difference = Math.abs(Color.red(expected) - Color.red(actual))
                + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        // On failure the message shows the actual colour in hex.
        assertTrue(Integer.toHexString(actual), difference < 40);
    }

    @Test
    public void galleryWallpaperDrawsTheChosenMovieAndTapsAddNothing() {
        WallpaperService.Engine engine = showWallpaper(false);
        idle(1000);
        // More than 20 frames in one second, which needs a frame delay of roughly 50 ms or less.
        assertTrue(surface.frames > 20);
        assertColour(0xC0CA33, surface.bitmap.getPixel(45, 80));
        assertColour(Color.BLACK, surface.bitmap.getPixel(3, 3));

        // In gallery mode a tap must leave the corner black, so a tap adds no flame.
        tap(engine, 3, 3);
        idle(100);
        assertColour(Color.BLACK, surface.bitmap.getPixel(3, 3));

        // After destroy the frame count must not grow for a further second, so the pending frame
        // was removed.
        engine.onDestroy();
        int frames = surface.frames;
        idle(1000);
        assertEquals(frames, surface.frames);
    }

    @Test
    public void clearedGalleryWallpaperFreesTheMovieFrameAndPlaysItAgainOnANewSurface() {
        WallpaperService.Engine engine = showWallpaper(false);
        idle(1000);
        // Loads every frame of the chosen movie from the assets, so their recycled state can be
        // counted after the reset.
        List<Bitmap> movie = new ArrayList<Bitmap>();
        for (Frame frame : AnimationData.flames.get("movie2"))
            movie.add(BitmapTools.getBitmapFromAsset(RuntimeEnvironment.getApplication(), frame.getFileName()));

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("prefCloseCracks", true).commit();
        // Hiding and showing again lets the background see the close flag; the test then expects
        // exactly one of the loaded frames to be recycled.
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        int recycled = 0;
        for (Bitmap frame : movie)
            recycled += frame.isRecycled() ? 1 : 0;
        assertEquals(1, recycled);

        // A new surface change builds a new background, and after two seconds the movie's colour
        // is back at the centre.
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, 90, 160);
        idle(2000);
        assertColour(0xC0CA33, surface.bitmap.getPixel(45, 80));
        // The flag has been written back as false once it was handled.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("prefCloseCracks", true));
    }

    @Test
    public void ownWallpaperDrawsTappedFlamesAndTakesNewSettingsWhenShownAgain() {
        WallpaperService.Engine engine = showWallpaper(true);
        // In own mode a tap at the centre adds a flame there, visible after 40 ms of frames, while
        // the corner stays black.
        tap(engine, 45, 80);
        idle(40);
        assertNotEquals(Color.BLACK, surface.bitmap.getPixel(45, 80));
        assertEquals(Color.BLACK, surface.bitmap.getPixel(3, 3));

        FireWallpaperPreferenceActivity settings = Robolectric.setupActivity(FireWallpaperPreferenceActivity.class);
        Preference colour = settings.getPreferenceScreen().findPreference("background_color");
        // Calls the change listener as the framework would when blue is chosen. The running engine
        // keeps drawing black because it keeps its settings until it is shown again.
        colour.getOnPreferenceChangeListener().onPreferenceChange(colour, "#0000FF");
        idle(40);
        assertEquals(Color.BLACK, surface.bitmap.getPixel(3, 3));

        // While hidden, no frames are drawn for a whole second.
        engine.onVisibilityChanged(false);
        int frames = surface.frames;
        idle(1000);
        assertEquals(frames, surface.frames);

        // Becoming visible draws one frame at once with the new colour, so no idle is needed
        // before the check.
        engine.onVisibilityChanged(true);
        assertEquals(Color.BLUE, surface.bitmap.getPixel(3, 3));
    }
}
