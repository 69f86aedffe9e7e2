/*
 * Checks the splash screen's timed hand-off and the menu's buttons in Robolectric. The splash
 * tests set the default locale, which decides whether a consent screen comes first, and move time
 * forward with the main looper. The menu tests click buttons through fields read directly from the
 * activity and inspect the next intent it started.
 */
package com.jalbeza.lw.firescreen.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.camocode.android.ads.gdpr.GdprActivity;
import com.jalbeza.lw.firescreen.FireWallpaperService;
import com.jalbeza.lw.firescreen.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SplashAndMenuTest {

    /**
     * Saved when the test object is built and restored after each test, because the splash tests
     * change the JVM-wide default locale.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static String startedClass(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started; otherwise only the class name of the explicit target is
        // compared.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void splashOpensMenuAfterThreeSeconds() {
        Locale.setDefault(Locale.US);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Nothing has started at 2.9 seconds and the menu has started 100 ms later, which pins the
        // delay at three seconds.
        idle(2900);
        assertNull(startedClass(splash));
        idle(100);
        assertEquals(LanucherActivity.class.getName(), startedClass(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashInEeaAsksConsentAndOpensMenuOnlyWhenGiven() {
        // With the German locale the consent screen comes first; each result is tried on a fresh
        // splash.
        Locale.setDefault(Locale.GERMANY);
        for (int result : new int[] { Activity.RESULT_CANCELED, Activity.RESULT_OK }) {
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            idle(3000);
            assertEquals(GdprActivity.class.getName(), startedClass(splash));
            ShadowActivity.IntentForResult consent = shadowOf(splash).getNextStartedActivityForResult();
            // Consent is asked for a result with request code 1.
            assertEquals(1, consent.requestCode);

            // Delivers the result as the system would: only RESULT_OK opens the menu and finishes
            // the splash, while a cancel leaves it open with nothing started.
            shadowOf(splash).receiveResult(consent.intent, result, null);
            boolean given = result == Activity.RESULT_OK;
            assertEquals(given ? LanucherActivity.class.getName() : null, startedClass(splash));
            assertEquals(given, splash.isFinishing());
        }
    }

    @Test
    public void backOrHomeDuringSplashOpensNothing() {
        Locale.setDefault(Locale.US);
        SplashActivity back = Robolectric.setupActivity(SplashActivity.class);
        SplashActivity home = Robolectric.setupActivity(SplashActivity.class);
        idle(1000);
        back.onBackPressed();
        // The home key is imitated by the close-system-dialogs broadcast with reason homekey;
        // after the full delay neither splash has started anything, and the one left by home is
        // not finishing.
        home.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(3000);
        assertNull(startedClass(back));
        assertNull(startedClass(home));
        assertFalse(home.isFinishing());
    }

    @Test
    public void menuSettingsOpensFireSettingsAndCloses() {
        LanucherActivity menu = Robolectric.setupActivity(LanucherActivity.class);
        // The button fields are read directly from the activity; Settings must open the fire
        // settings and close the menu.
        menu.buttonSettings.performClick();
        assertEquals(FirePreferenceActivity.class.getName(), startedClass(menu));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void menuSetWallpaperAsksForTheLiveWallpaperChooser() {
        LanucherActivity menu = Robolectric.setupActivity(LanucherActivity.class);
        menu.buttonSetWallpaper.performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The extra must name exactly this app's wallpaper service, as BaseActivity.setAsWallpaper
        // builds it.
        assertEquals(new ComponentName(menu, FireWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void menuOtherAppsOpensTheLink() {
        LanucherActivity menu = Robolectric.setupActivity(LanucherActivity.class);
        menu.buttonViewMyOtherApps.performClick();
        assertOpenedOtherApps(menu);
    }

    /**
     * Package-private so that the settings tests reuse it; the expected url is the string resource
     * url_more_other_apps, parsed the same way.
     */
    static void assertOpenedOtherApps(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.url_more_other_apps)), intent.getData());
    }

    @Test
    public void menuCloseFinishes() {
        LanucherActivity menu = Robolectric.setupActivity(LanucherActivity.class);
        menu.buttonCloseFire.performClick();
        // Close only has to finish the menu; nothing is checked about started activities.
        assertTrue(menu.isFinishing());
    }
}
