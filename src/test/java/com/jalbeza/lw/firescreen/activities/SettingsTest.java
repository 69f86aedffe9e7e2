/*
 * Checks both settings screens in Robolectric by calling each preference's change listener or
 * click directly. It then reads the shared preferences, whether dependent preferences are enabled,
 * and which activity the screen started or whether it is finishing. On the fire screen it covers
 * storage under the pref keys, the enabling rules around draw flames and cracks above and below,
 * the buttons and the back key, summaries, and the other apps link. On the wallpaper screen it
 * covers the own/gallery switch, the choice of movie, and back.
 */
package com.jalbeza.lw.firescreen.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.jalbeza.lw.firescreen.FlamesActivity;
import com.jalbeza.lw.firescreen.animations.BaseBackgroundPrefs;
import com.jalbeza.lw.firescreen.animations.PrefsTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Default shared preferences of the test application, the same store the screens write to;
     * Robolectric gives each test a fresh one.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static Preference find(PreferenceActivity screen, String key) {
        return screen.getPreferenceScreen().findPreference(key);
    }

    /** What the framework does when a value is chosen: it asks the change listener first. */
    private static boolean change(Preference preference, Object value) {
        // Returns the listener's verdict, where true means the value is accepted; it needs the
        // preference to have a change listener.
        return preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }

    private static void click(PreferenceActivity screen, String key) {
        // Clicks through the screen, so the preference's own click handling runs as it would on a
        // tap.
        find(screen, key).performClick(screen.getPreferenceScreen());
    }

    private static void assertEnabled(PreferenceActivity screen, boolean enabled, String... keys) {
        // The key is the failure message, so a failed assertion names the preference.
        for (String key : keys)
            assertEquals(key, enabled, find(screen, key).isEnabled());
    }

    @Test
    public void fireSettingsStoreEachChangeUnderItsPrefKey() {
        FirePreferenceActivity screen = Robolectric.setupActivity(FirePreferenceActivity.class);
        // Pairs of preference key and new value, each of which must be accepted. They are read
        // back through PrefsTools, whose getters use other names: draw_snake is isSnake and
        // size_of_cracks is getCrackSize, for example.
        Object[][] changes = { { "sound", false }, { "draw_snake", true }, { "draw_puff", true },
                { "draw_flames", true }, { "draw_flames_size", "big" }, { "cracks_types", "3" },
                { "background_color", "#FF0000" }, { "volume", 40 }, { "size_of_cracks", 60 },
                { "cracks_above", true } };
        for (Object[] change : changes)
            assertTrue(change(find(screen, (String) change[0]), change[1]));

        BaseBackgroundPrefs stored = PrefsTools.getPreferences(screen);
        assertFalse(stored.isSound());
        assertTrue(stored.isSnake());
        assertTrue(stored.isDrawPuff());
        assertTrue(stored.isDrawFlames());
        assertEquals("big", stored.getDrawFlamesSize());
        assertEquals("3", stored.getCrackType());
        assertEquals("#FF0000", stored.getBackgroundColor());
        // Volume is read back as a double, so 40 is compared as 40.0 with no tolerance.
        assertEquals(40.0, stored.getCrackVolume(), 0);
        assertEquals(60, stored.getCrackSize());
        assertTrue(stored.isCrackAbove());
    }

    @Test
    public void drawFlamesSwitchesTheControlsThatDependOnIt() {
        FirePreferenceActivity screen = Robolectric.setupActivity(FirePreferenceActivity.class);
        // Tries both directions: with drawing on, crack size, crack type and puff are disabled
        // while flame size and snake are enabled; with drawing off, all five are reversed.
        for (boolean on : new boolean[] { true, false }) {
            change(find(screen, "draw_flames"), on);
            assertEnabled(screen, !on, "size_of_cracks", "cracks_types", "draw_puff");
            assertEnabled(screen, on, "draw_flames_size", "draw_snake");
        }
    }

    @Test
    public void cracksAboveClearsCracksBelowAndDisablesTheColour() {
        FirePreferenceActivity screen = Robolectric.setupActivity(FirePreferenceActivity.class);
        CheckBoxPreference below = (CheckBoxPreference) find(screen, "cracks_below");
        // Checked directly, so the test can see cracks_above clear it.
        below.setChecked(true);

        change(find(screen, "cracks_above"), true);
        assertFalse(below.isChecked());
        assertEnabled(screen, false, "background_color");

        change(find(screen, "cracks_above"), false);
        assertEnabled(screen, true, "background_color");
    }

    @Test
    public void cracksBelowOpensTheWallpaperChooserAndCloses() {
        FirePreferenceActivity screen = Robolectric.setupActivity(FirePreferenceActivity.class);
        click(screen, "cracks_below");
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER,
                shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closeButtonStoresCloseCracksAndCloses() {
        FirePreferenceActivity screen = Robolectric.setupActivity(FirePreferenceActivity.class);
        click(screen, "button");
        // The default is false, so true proves that the click wrote the flag.
        assertTrue(prefs.getBoolean("prefCloseCracks", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void startButtonAndBackStartTheFireAndClose() {
        // Runs once with the start button and once with back, each on a fresh screen; both must
        // start the fire screen and finish.
        for (boolean back : new boolean[] { false, true }) {
            FirePreferenceActivity screen = Robolectric.setupActivity(FirePreferenceActivity.class);
            if (back)
                screen.onBackPressed();
            else
                click(screen, "buttonStartBrokenGlass");
            assertEquals(FlamesActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void summaryShowsTheStoredLabelOrStaysBlank() {
        // Stored before the screen is built, so the summary comes from the stored value at
        // creation: medium is shown as the label Medium.
        prefs.edit().putString("prefFlameSize", "medium").commit();
        FirePreferenceActivity screen = Robolectric.setupActivity(FirePreferenceActivity.class);
        assertEquals("Medium", find(screen, "draw_flames_size").getSummary());

        Preference colour = find(screen, "background_color");
        change(colour, "#ff0000");
        assertEquals("Red", colour.getSummary());
        // The lowercase #ff0000 still shows Red, while a colour not in the list leaves the summary
        // empty instead of showing the raw value.
        change(colour, "#123456");
        assertEquals("", colour.getSummary());
    }

    @Test
    public void otherAppsLinkOpensItsUrl() {
        FirePreferenceActivity screen = Robolectric.setupActivity(FirePreferenceActivity.class);
        click(screen, "other_apps");
        // Reuses the menu test's check that a view intent opened the other apps url.
        SplashAndMenuTest.assertOpenedOtherApps(screen);
    }

    @Test
    public void createOwnAndGalleryStayOppositeWithTheirControls() {
        FireWallpaperPreferenceActivity screen = Robolectric.setupActivity(FireWallpaperPreferenceActivity.class);
        // Clicks create_own and then enable_gallery. After each click, the stored prefCreateOwn,
        // both check boxes and the enabled controls must agree: gallery only without own, and
        // sound, volume, colour and drawing only with own.
        for (String key : new String[] { "create_own", "enable_gallery" }) {
            click(screen, key);
            boolean own = key.equals("create_own");
            // The default passed is the opposite of the expected value, so the assertion fails if
            // nothing was written.
            assertEquals(own, prefs.getBoolean("prefCreateOwn", !own));
            assertEquals(own, ((CheckBoxPreference) find(screen, "create_own")).isChecked());
            assertEquals(!own, ((CheckBoxPreference) find(screen, "enable_gallery")).isChecked());
            assertEnabled(screen, !own, "gallery");
            assertEnabled(screen, own, "sound_wallpaper", "volume_wallpaper", "background_color", "draw_flames");
        }
    }

    @Test
    public void choosingAGalleryMovieStoresItAndClearsCracksAbove() {
        // Cracks above starts switched on, to show that choosing a movie turns it off.
        prefs.edit().putBoolean("prefCrackAbove", true).commit();
        FireWallpaperPreferenceActivity screen = Robolectric.setupActivity(FireWallpaperPreferenceActivity.class);
        Preference gallery = find(screen, "gallery");
        change(gallery, "movie2");
        assertEquals("movie2", prefs.getString("prefGallery", null));
        assertFalse(prefs.getBoolean("prefCrackAbove", true));
        assertEquals("Movie 2", gallery.getSummary());
    }

    @Test
    public void wallpaperSettingsBackClosesWithoutStartingTheFire() {
        FireWallpaperPreferenceActivity screen = Robolectric.setupActivity(FireWallpaperPreferenceActivity.class);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Unlike the fire settings, back on this screen starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
