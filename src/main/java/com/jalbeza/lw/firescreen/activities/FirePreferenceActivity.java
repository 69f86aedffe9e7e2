/*
 * Builds the wallpaper settings screen from R.xml.fire_settings and mirrors each user change into
 * the default SharedPreferences under its own key, such as "prefSound" or "prefCrackType".
 * onCreate looks up every preference by key, stores it in a field and attaches a listener. It then
 * restores checkbox states, enabled states and list summaries from the stored values. The
 * listeners read those fields, so they depend on onCreate having run first. Some listeners also
 * change other controls: the flames box switches two groups of options on and off, and the two
 * crack-position boxes clear each other.
 */
package com.jalbeza.lw.firescreen.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.util.Log;

import com.camocode.android.crosspromo.AdLocations;
import com.camocode.android.crosspromo.DownloadAdsRx;
import com.jalbeza.lw.firescreen.BasePreferenceActivity;
import com.jalbeza.lw.firescreen.Const;
import com.jalbeza.lw.firescreen.R;
import com.jalbeza.lw.firescreen.animations.BaseBackgroundPrefs;
import com.jalbeza.lw.firescreen.animations.PrefsTools;
import com.jalbeza.lw.firescreen.preferences.CustomListPreference;
import com.jalbeza.lw.firescreen.preferences.IconLinkPreferenceGreen;

public class FirePreferenceActivity extends BasePreferenceActivity implements Const {

    private Preference closeCracksPreference;
    private Preference buttonStartBrokenGlass;
    private CheckBoxPreference cracksAbovePreference;
    private CheckBoxPreference cracksBelowPreference;
    private CheckBoxPreference drawPuffPreference;
    private CheckBoxPreference drawFlamesPreference;
    private Preference drawFlamesSizePreference;
    private CheckBoxPreference drawSnakePreference;
    private Preference sizePreference;
    private Preference volumePreference;
    private Preference typePreference;
    private Preference colorPreference;
    private CheckBoxPreference soundPreference;
    private IconLinkPreferenceGreen otherApps;

    /**
     * Stores the chosen crack type as a string and shows its readable label as the summary.
     * Returning true lets the framework also save the value under the preference's own key, so the
     * value ends up under two keys.
     */
    private OnPreferenceChangeListener typePreferenceListener = new OnPreferenceChangeListener() {
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Log.d("firescreen", "New Value Type: " + newValue);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FirePreferenceActivity.this);
            prefs.edit().putString("prefCrackType", newValue.toString()).commit();
            setLabelForCutomListPreferenece(preference, newValue);
            return true;
        }
    };
    /**
     * Same pattern as the type listener, using the key "prefBackgroundColor". This control is
     * disabled while "cracks above" is checked.
     */
    private OnPreferenceChangeListener colorPreferenceListener = new OnPreferenceChangeListener() {
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Log.d("firescreen", "New Value Color: " + newValue);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FirePreferenceActivity.this);
            prefs.edit().putString("prefBackgroundColor", newValue.toString()).commit();
            setLabelForCutomListPreferenece(preference, newValue);
            return true;
        }
    };

    /**
     * Same pattern, storing the flame size under "prefFlameSize". onCreate restores its summary
     * from appPrefs.getDrawFlamesSize().
     */
    private OnPreferenceChangeListener flameSizePreferenceListener = new OnPreferenceChangeListener() {
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Log.d("firescreen", "New draw flames size: " + newValue);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FirePreferenceActivity.this);
            prefs.edit().putString("prefFlameSize", newValue.toString()).commit();
            setLabelForCutomListPreferenece(preference, newValue);
            return true;
        }
    };

    /**
     * Mirrors the puff checkbox into "prefDrawByPuff". A value that is not a Boolean is ignored,
     * but the change is still accepted by returning true.
     */
    private OnPreferenceChangeListener drawPuffPreferenceListener = new OnPreferenceChangeListener() {

        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Log.d("PREFS", "Draw puff: " + newValue);
            if (newValue instanceof Boolean) {
                Boolean boolVal = (Boolean) newValue;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FirePreferenceActivity.this);
                prefs.edit().putBoolean("prefDrawByPuff", boolVal).commit();
            }
            return true;
        }
    };
    /**
     * Unlike the other listeners, this one uses apply(), so the write to "prefSnake" completes in
     * the background rather than before the method returns.
     */
    private OnPreferenceChangeListener drawSnakePreferenceListener = new OnPreferenceChangeListener() {

        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Log.d("PREFS", "Draw snake: " + newValue);
            if (newValue instanceof Boolean) {
                Boolean boolVal = (Boolean) newValue;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FirePreferenceActivity.this);
                prefs.edit().putBoolean("prefSnake", boolVal).apply();
            }
            return true;
        }
    };

    /**
     * Besides storing "prefDrawFlames", this listener switches which options are usable, through
     * updateControlStatuses.
     */
    private OnPreferenceChangeListener drawFlamesPreferenceListener = new OnPreferenceChangeListener() {

        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Log.d("PREFS", "Draw flames: " + newValue);
            if (newValue instanceof Boolean) {
                Boolean boolVal = (Boolean) newValue;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FirePreferenceActivity.this);
                prefs.edit().putBoolean("prefDrawFlames", boolVal).commit();

                updateControlStatuses(boolVal);
            }
            return true;
        }
    };

    private OnPreferenceChangeListener soundPreferenceListener = new OnPreferenceChangeListener() {

        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Log.d("PREFS", "New Value Sound: " + newValue);
            if (newValue instanceof Boolean) {
                Boolean boolVal = (Boolean) newValue;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FirePreferenceActivity.this);
                prefs.edit().putBoolean("prefSound", boolVal).commit();
            }
            return true;
        }
    };

    /**
     * Checking "cracks above" clears "cracks below" and disables the background colour, and
     * unchecking it enables the colour again. setChecked on a CheckBoxPreference does not call the
     * change listener, so clearing "cracks below" here does not run its apply-and-close branch.
     */
    private OnPreferenceChangeListener cracksAbovePreferenceListener = new OnPreferenceChangeListener() {

        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Log.d("PREFS", "New Value CracksAbove: " + newValue);
            if (newValue instanceof Boolean) {
                Boolean boolVal = (Boolean) newValue;

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FirePreferenceActivity.this);
                prefs.edit().putBoolean("prefCrackAbove", boolVal).commit();
                if (boolVal) {
                    cracksBelowPreference.setChecked(false);
                    colorPreference.setEnabled(false);
                }else{
                    colorPreference.setEnabled(true);
                }

            }
            return true;
        }
    };

    /**
     * Only Integer values are stored under "prefVolume". Any other type leaves the stored volume
     * unchanged.
     */
    private OnPreferenceChangeListener volumePreferenceListener = new OnPreferenceChangeListener() {

        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Log.d("PREFS", "New Value volume: " + newValue);
            if (newValue instanceof Integer) {
                Integer intVal = (Integer) newValue;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FirePreferenceActivity.this);
                prefs.edit().putInt("prefVolume", intVal).commit();
            }
            return true;
        }
    };
    /**
     * Stores the crack size under "prefCrackSize" when the new value is an Integer. This control
     * is disabled while flames are drawn.
     */
    private OnPreferenceChangeListener sizePreferenceListener = new OnPreferenceChangeListener() {

        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Log.d("PREFS", "New Value crackSize: " + newValue);
            if (newValue instanceof Integer) {
                Integer intVal = (Integer) newValue;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FirePreferenceActivity.this);
                prefs.edit().putInt("prefCrackSize", intVal).commit();
            }
            return true;
        }
    };

    /**
     * Sets the "prefCloseCracks" flag to true and closes the screen. commit() writes the flag
     * synchronously, before finish() runs. Returning true marks the click as handled.
     */
    private OnPreferenceClickListener closeCracksPreferenceListener = new OnPreferenceClickListener() {

        public boolean onPreferenceClick(Preference preference) {
            Log.i("PREFS", "close cracks");
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FirePreferenceActivity.this);
            prefs.edit().putBoolean("prefCloseCracks", true).commit();
            finish();

            return true;
        }
    };

    /**
     * Turns a stored list value into its display label. It walks the entries and entry values in
     * parallel, compares each value with newValue ignoring case, and uses the first matching entry
     * as the summary. For example, with entry values {"a","b"}, entries {"Small","Big"} and
     * newValue "B", index 1 matches and the summary becomes "Big". If nothing matches, the summary
     * is set to an empty string. The preference must be a CustomListPreference, and its entry
     * values must be at least as long as its entries.
     */
    private void setLabelForCutomListPreferenece(Preference preference, Object newValue) {
        ListPreference listPref = (CustomListPreference) preference;
        CharSequence[] values = listPref.getEntryValues();
        CharSequence[] keys = listPref.getEntries();
        CharSequence value = "";

        for (int i = 0; i < keys.length; i++) {
            CharSequence key = keys[i];

            CharSequence valueToCompare = values[i];

            if (valueToCompare.toString().equalsIgnoreCase(newValue.toString())) {
                value = key.toString();
                break;
            }
        }
        preference.setSummary(value);
    }

    /**
     * Keeps two groups of options in opposite states. While flames are on, crack size, crack type
     * and puff are disabled, and flame size and snake are enabled. While flames are off, it is the
     * reverse. The stored values of the disabled options are not changed.
     */
    private void updateControlStatuses(Boolean isDrawFlames) {

        if (isDrawFlames) {
            sizePreference.setEnabled(false);
            typePreference.setEnabled(false);
            drawPuffPreference.setEnabled(false);
            drawFlamesSizePreference.setEnabled(true);
            drawSnakePreference.setEnabled(true);
        } else {
            sizePreference.setEnabled(true);
            typePreference.setEnabled(true);
            drawPuffPreference.setEnabled(true);
            drawSnakePreference.setEnabled(false);
            drawFlamesSizePreference.setEnabled(false);
        }

    }

    /**
     * The default back behaviour is not invoked here. Whatever happens on back comes only from
     * loadInterstitial(true), the same call made by the start button.
     */
    @Override
    public void onBackPressed() {
        loadInterstitial(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        BaseBackgroundPrefs appPrefs = PrefsTools.getPreferences(getApplicationContext());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The preference XML must be loaded before any of the findPreference lookups below, or
        // they would find nothing to cast.
        addPreferencesFromResource(R.xml.fire_settings);

        // The "recommendedApps" category is handed to DownloadAdsRx at the end of this method.
        PreferenceCategory otherApsCategory = (PreferenceCategory) getPreferenceScreen().findPreference("recommendedApps");
        otherApps = (IconLinkPreferenceGreen) getPreferenceScreen().findPreference("other_apps");
        otherApps.setUrl(getString(R.string.url_more_other_apps));
        otherApps.setLabel(getString(R.string.label_other_apps));

        // Each field below is assigned before any listener can fire, because the listeners change
        // these fields' controls.
        soundPreference = (CheckBoxPreference) getPreferenceScreen().findPreference("sound");
        soundPreference.setOnPreferenceChangeListener(soundPreferenceListener);

        drawSnakePreference = (CheckBoxPreference) getPreferenceScreen().findPreference("draw_snake");
        drawSnakePreference.setOnPreferenceChangeListener(drawSnakePreferenceListener);

        drawPuffPreference = (CheckBoxPreference) getPreferenceScreen().findPreference("draw_puff");
        drawPuffPreference.setOnPreferenceChangeListener(drawPuffPreferenceListener);

        drawFlamesPreference = (CheckBoxPreference) getPreferenceScreen().findPreference("draw_flames");
        drawFlamesPreference.setOnPreferenceChangeListener(drawFlamesPreferenceListener);

        drawFlamesSizePreference = getPreferenceScreen().findPreference("draw_flames_size");
        drawFlamesSizePreference.setOnPreferenceChangeListener(flameSizePreferenceListener);

        cracksAbovePreference = (CheckBoxPreference) getPreferenceScreen().findPreference("cracks_above");
        cracksAbovePreference.setOnPreferenceChangeListener(cracksAbovePreferenceListener);

        // Unlike the other boxes, "cracks below" gets an anonymous listener, because it must call
        // setAsWallpaper and finish instead of storing a flag.
        cracksBelowPreference = (CheckBoxPreference) getPreferenceScreen().findPreference("cracks_below");
        // Checking "cracks below" applies the wallpaper, resets both crack checkboxes to unchecked
        // and closes the screen. Unchecking it re-checks "cracks above" through its listener, so
        // after either branch at most one of the two boxes is set.
        cracksBelowPreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (newValue instanceof Boolean) {
                    Boolean boolVal = (Boolean) newValue;
                    if (boolVal) {
                        setAsWallpaper();
                        cracksAbovePreference.setChecked(false);
                        cracksBelowPreference.setChecked(false);
                        finish();
                        // false keeps the framework from checking "cracks below" again.
                        return false;
                    } else {
                        cracksAbovePreference.setChecked(true);
                        // setChecked alone does not trigger the listener, so it is called
                        // directly. This stores "prefCrackAbove" as true and disables the colour
                        // option.
                        cracksAbovePreferenceListener.onPreferenceChange(cracksAbovePreference, true);
                    }
                }
                return true;
            }
        });

        // The volume and size preferences are kept as plain Preference. Their listeners check the
        // runtime type of the new value instead of casting the preference.
        volumePreference = (Preference) getPreferenceScreen().findPreference("volume");
        volumePreference.setOnPreferenceChangeListener(volumePreferenceListener);

        sizePreference = (Preference) getPreferenceScreen().findPreference("size_of_cracks");
        sizePreference.setOnPreferenceChangeListener(sizePreferenceListener);

        // The preference with key "button" is the one that sets the close-cracks flag and leaves
        // the screen.
        closeCracksPreference = (Preference) getPreferenceScreen().findPreference("button");
        closeCracksPreference.setOnPreferenceClickListener(closeCracksPreferenceListener);

        buttonStartBrokenGlass = (Preference) getPreferenceScreen().findPreference("buttonStartBrokenGlass");
        // The start button leads only to the interstitial call and stores no setting.
        buttonStartBrokenGlass.setOnPreferenceClickListener(new OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference preference) {

                loadInterstitial(true);


                return true;
            }
        });

        typePreference = (Preference) getPreferenceScreen().findPreference("cracks_types");
        typePreference.setOnPreferenceChangeListener(typePreferenceListener);

        colorPreference = (Preference) getPreferenceScreen().findPreference("background_color");
        colorPreference.setOnPreferenceChangeListener(colorPreferenceListener);

        // The colour option's starting enabled state follows the same rule as the "cracks above"
        // listener, read from the stored "prefCrackAbove" flag.
        if (prefs.getBoolean("prefCrackAbove", false)) {
            colorPreference.setEnabled(false);
        }else{
            colorPreference.setEnabled(true);
        }

        // Checkbox states are restored from the mirrored "pref…" keys, not from each preference's
        // own key. "cracks below" is not restored and keeps whatever state the framework gives it.
        cracksAbovePreference.setChecked(prefs.getBoolean("prefCrackAbove", false));

        drawPuffPreference.setChecked(prefs.getBoolean("prefDrawByPuff", false));
        drawFlamesPreference.setChecked(prefs.getBoolean("prefDrawFlames", false));
        // On start, the controls that depend on the flames box follow the stored flag.
        updateControlStatuses(prefs.getBoolean("prefDrawFlames", false));
        soundPreference.setChecked(prefs.getBoolean("prefSound", false));

        // List summaries come from appPrefs and not from prefs. Each goes through the same
        // value-to-label lookup as a user change, so an unknown stored value shows an empty
        // summary.
        setLabelForCutomListPreferenece(drawFlamesSizePreference, appPrefs.getDrawFlamesSize());
        setLabelForCutomListPreferenece(typePreference, appPrefs.getCrackType());
        setLabelForCutomListPreferenece(colorPreference, appPrefs.getBackgroundColor());

        // The ad loader is given the recommended-apps category, this activity and the settings
        // location constant.
        new DownloadAdsRx(otherApsCategory, FirePreferenceActivity.this, AdLocations.wallapaper_settings);

        enableAdmob();
    }

}
