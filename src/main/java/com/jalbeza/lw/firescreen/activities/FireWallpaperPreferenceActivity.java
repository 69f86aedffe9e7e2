/*
 * Builds the live wallpaper settings screen from an XML preference resource and keeps a second,
 * app-level copy of each choice in the default SharedPreferences under its own "pref..." key.
 * onCreate looks up each preference by key, attaches a change listener, and seeds checkboxes and
 * list summaries from the stored values. Each listener writes the new value, then updates the list
 * summary or the enabled state of related controls. The "create own" and "enable gallery"
 * checkboxes are kept as opposites: updateControlStatuses enables either the gallery list or the
 * custom-drawing controls. When custom drawing is on, updateDrawFlameStatuses switches between the
 * flame controls and the crack size/type controls.
 */
package com.jalbeza.lw.firescreen.activities;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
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

public class FireWallpaperPreferenceActivity extends BasePreferenceActivity implements
		Const {

	/**
	 * Flame size list; it is disabled both when custom drawing is off and when flames are off, and
	 * it must be a CustomListPreference for its summary to be set.
	 */
	private Preference drawFlamesSizePreference;
	private CheckBoxPreference drawFlamesPreference;
	private CheckBoxPreference enableGalleryPreference;
	private Preference colorPreference;
	private Preference galleryPreference;
	private CheckBoxPreference createOwnPreference;
	private CheckBoxPreference soundPreference;
	private Preference typePreference;
	private Preference volumePreference;
	private Preference sizePreference;
	private IconLinkPreferenceGreen otherApps;
	private CheckBoxPreference drawSnakePreference;

	/**
	 * Copies the "draw snake" checkbox into "prefSnake"; apply() writes in the background.
	 * Returning true lets the checkbox also persist its own key.
	 */
	private Preference.OnPreferenceChangeListener drawSnakePreferenceListener = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d("PREFS", "Draw snake: " + newValue);
			if (newValue instanceof Boolean) {
				Boolean on = (Boolean) newValue;

				Editor edit = PreferenceManager.getDefaultSharedPreferences(
						FireWallpaperPreferenceActivity.this).edit();
				edit.putBoolean("prefSnake", on);
				edit.apply();
			}

			return true;
		}

	};

	/**
	 * Stores the flame flag with a blocking commit(), then swaps which controls are usable: flame
	 * size and snake when on, crack size and type when off.
	 */
	private Preference.OnPreferenceChangeListener drawFlamesPreferenceListener = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d("PREFS", "Draw flames: " + newValue);
			if (newValue instanceof Boolean) {
				Boolean on = (Boolean) newValue;

				Editor edit = PreferenceManager.getDefaultSharedPreferences(
						FireWallpaperPreferenceActivity.this).edit();
				edit.putBoolean("prefDrawFlames", on);
				edit.commit();

				drawFlamesSizePreference.setEnabled(on);

				// Also sets drawFlamesSizePreference again, along with the crack size, crack type
				// and snake controls.
				updateDrawFlameStatuses(on);
			}

			return true;
		}

	};

	/**
	 * List values are saved as their string form; the summary is then looked up from the list's
	 * entries.
	 */
	private Preference.OnPreferenceChangeListener flameSizePreferenceListener = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d("firescreen", "New draw flames size: " + newValue);
			Editor edit = PreferenceManager.getDefaultSharedPreferences(
					FireWallpaperPreferenceActivity.this).edit();
			edit.putString("prefFlameSize", newValue.toString());
			edit.commit();

			setLabelForCutomListPreferenece(preference, newValue);

			return true;
		}

	};

	private Preference.OnPreferenceChangeListener typePreferenceListener = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d("firescreen", "New Value Type: " + newValue);
			Editor edit = PreferenceManager.getDefaultSharedPreferences(
					FireWallpaperPreferenceActivity.this).edit();
			edit.putString("prefCrackTypeWallpaper", newValue.toString());
			edit.commit();

			setLabelForCutomListPreferenece(preference, newValue);

			return true;
		}

	};

	/**
	 * Picking a gallery item also resets "prefCrackAbove" to false in the same edit, so both keys
	 * change together.
	 */
	private Preference.OnPreferenceChangeListener galleryPreferenceListener = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d("firescreen", "New Value gallery: " + newValue);
			Editor edit = PreferenceManager.getDefaultSharedPreferences(
					FireWallpaperPreferenceActivity.this).edit();
			edit.putString("prefGallery", newValue.toString());
			edit.putBoolean("prefCrackAbove", false);
			edit.apply();

			setLabelForCutomListPreferenece(preference, newValue);

			return true;
		}

	};

	/**
	 * Stores the chosen colour value, such as "#000000", as a string and shows the matching entry
	 * label as the summary.
	 */
	private Preference.OnPreferenceChangeListener colorPreferenceListener = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d("firescreen", "New Value Color: " + newValue);
			Editor edit = PreferenceManager.getDefaultSharedPreferences(
					FireWallpaperPreferenceActivity.this).edit();
			edit.putString("prefBackgroundColor",
					newValue.toString());
			edit.commit();
			setLabelForCutomListPreferenece(preference, newValue);
			return true;
		}

	};

	/**
	 * Non-Boolean values are ignored but still accepted, so only the checkbox's own key changes in
	 * that case.
	 */
	private Preference.OnPreferenceChangeListener soundPreferenceListener = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d("PREFS", "New Value Sound: " + newValue);
			if (newValue instanceof Boolean) {
				Boolean on = (Boolean) newValue;

				Editor edit = PreferenceManager.getDefaultSharedPreferences(
						FireWallpaperPreferenceActivity.this).edit();
				edit.putBoolean("prefSoundWallpaper", on);
				edit.commit();
			}

			return true;
		}

	};

	private Preference.OnPreferenceChangeListener cracksAbovePreferenceListener = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d("PREFS", "New Value CracksAbove: " + newValue);
			if (newValue instanceof Boolean) {
				Boolean on = (Boolean) newValue;

				Editor edit = PreferenceManager.getDefaultSharedPreferences(
						FireWallpaperPreferenceActivity.this).edit();
				edit.putBoolean("prefCrackAbove", on);
				edit.commit();
			}

			return true;
		}

	};

	/**
	 * Custom drawing and gallery are exclusive: checking this stores true, enables the custom
	 * controls and unchecks the gallery box. A programmatic setChecked does not call the change
	 * listener, so the two listeners do not trigger each other.
	 */
	private Preference.OnPreferenceChangeListener createOwnPreferenceListener = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d("PREFS", "New Value CracksAbove: " + newValue);
			if (newValue instanceof Boolean) {
				Boolean on = (Boolean) newValue;

				Editor edit = PreferenceManager.getDefaultSharedPreferences(
						FireWallpaperPreferenceActivity.this).edit();
				edit.putBoolean("prefCreateOwn", on);
				edit.commit();

				updateControlStatuses(on);

				enableGalleryPreference.setChecked(!on);
			}

			return true;
		}

	};

	/**
	 * Mirror of the create-own listener: gallery on stores prefCreateOwn=false, disables the
	 * custom controls and unchecks create-own. For example, on=true gives
	 * updateControlStatuses(false), which enables only the gallery list.
	 */
	private Preference.OnPreferenceChangeListener enableGalleryPreferenceListener = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d("PREFS", "New Value enable gallery: " + newValue);
			if (newValue instanceof Boolean) {
				Boolean on = (Boolean) newValue;

				Editor edit = PreferenceManager.getDefaultSharedPreferences(
						FireWallpaperPreferenceActivity.this).edit();
				edit.putBoolean("prefCreateOwn", !on);
				edit.commit();

				updateControlStatuses(!on);

				createOwnPreference.setChecked(!on);
			}

			return true;
		}

	};

	/**
	 * Only Integer values are stored; anything else is accepted without touching
	 * "prefVolumeWallpaper".
	 */
	private Preference.OnPreferenceChangeListener volumePreferenceListener = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d("PREFS", "New Value volume: " + newValue);
			if (newValue instanceof Integer) {
				Integer val = (Integer) newValue;

				Editor edit = PreferenceManager.getDefaultSharedPreferences(
						FireWallpaperPreferenceActivity.this).edit();
				edit.putInt("prefVolumeWallpaper", val);
				edit.apply();
			}

			return true;
		}

	};

	/**
	 * Same Integer-only rule as volume, stored under "prefCrackSizeWallpaper".
	 */
	private Preference.OnPreferenceChangeListener sizePreferenceListener = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d("PREFS", "New Value crackSize: " + newValue);
			if (newValue instanceof Integer) {
				Integer val = (Integer) newValue;

				Editor edit = PreferenceManager.getDefaultSharedPreferences(
						FireWallpaperPreferenceActivity.this).edit();
				edit.putInt("prefCrackSizeWallpaper", val);
				edit.apply();
			}

			return true;
		}

	};

	/**
	 * Every field lookup must finish before updateControlStatuses runs near the end, because that
	 * method dereferences each preference field; a missing key in the XML would fail there or at
	 * its own setter.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// Loading preferences
		this.addPreferencesFromResource(R.xml.wallpaper_settings);

		// This category is passed to the ad downloader further down.
		PreferenceCategory mycat = (PreferenceCategory) getPreferenceScreen()
				.findPreference("recommendedApps");

		otherApps = (IconLinkPreferenceGreen) getPreferenceScreen()
				.findPreference("other_apps");
		otherApps.setUrl(getString(R.string.url_more_other_apps));
		otherApps.setLabel(getString(R.string.label_other_apps));

		drawFlamesPreference = (CheckBoxPreference) getPreferenceScreen()
				.findPreference("draw_flames");
		drawFlamesPreference
				.setOnPreferenceChangeListener(drawFlamesPreferenceListener);

		drawSnakePreference = (CheckBoxPreference) getPreferenceScreen()
				.findPreference("draw_snake");
		drawSnakePreference
				.setOnPreferenceChangeListener(drawSnakePreferenceListener);

		drawFlamesSizePreference = getPreferenceScreen()
				.findPreference("draw_flames_size");
		drawFlamesSizePreference
				.setOnPreferenceChangeListener(flameSizePreferenceListener);

		soundPreference = (CheckBoxPreference) this.getPreferenceScreen()
				.findPreference("sound_wallpaper");
		soundPreference.setOnPreferenceChangeListener(soundPreferenceListener);
		// Sound defaults to on when nothing is stored yet.
		boolean soundOn = preferences.getBoolean("prefSoundWallpaper",
				true);
		soundPreference.setChecked(soundOn);

		volumePreference = this.getPreferenceScreen().findPreference(
				"volume_wallpaper");
		volumePreference.setOnPreferenceChangeListener(volumePreferenceListener);
		// The stored volume, or 100 if absent, is handed to the preference as its default value.
		int volume = preferences.getInt("prefVolumeWallpaper", 100);
		volumePreference.setDefaultValue(volume);

		sizePreference = this.getPreferenceScreen().findPreference(
				"size_of_cracks_wallpaper");
		sizePreference.setOnPreferenceChangeListener(sizePreferenceListener);
		int size = preferences.getInt("prefCrackSizeWallpaper", 100);
		sizePreference.setDefaultValue(size);

		typePreference = this.getPreferenceScreen().findPreference(
				"cracks_types_wallpaper");
		typePreference.setOnPreferenceChangeListener(typePreferenceListener);

		colorPreference = this.getPreferenceScreen().findPreference(
				"background_color");
		colorPreference.setOnPreferenceChangeListener(colorPreferenceListener);

		createOwnPreference = (CheckBoxPreference) this.getPreferenceScreen()
				.findPreference("create_own");
		createOwnPreference
				.setOnPreferenceChangeListener(createOwnPreferenceListener);
		// The create-own flag defaults to false, so on a fresh install enable-gallery starts
		// checked.
		boolean createOwn = preferences.getBoolean("prefCreateOwn",
				false);
		createOwnPreference.setChecked(createOwn);

		enableGalleryPreference = (CheckBoxPreference) this
				.getPreferenceScreen().findPreference("enable_gallery");
		enableGalleryPreference
				.setOnPreferenceChangeListener(enableGalleryPreferenceListener);
		enableGalleryPreference.setChecked(!createOwn);

		galleryPreference = this.getPreferenceScreen().findPreference(
				"gallery");
		galleryPreference.setOnPreferenceChangeListener(galleryPreferenceListener);

		// Summaries start from the stored values, falling back to "small", "4" and "#000000" when
		// a key is absent.
		setLabelForCutomListPreferenece(drawFlamesSizePreference, preferences
				.getString("prefFlameSize", "small"));

		setLabelForCutomListPreferenece(typePreference,
				preferences.getString("prefCrackTypeWallpaper", "4"));

		setLabelForCutomListPreferenece(colorPreference,
				preferences.getString("prefBackgroundColor",
						"#000000"));

		new DownloadAdsRx(mycat, this, AdLocations.wallapaper_settings);

		// Runs after both exclusive checkboxes are set, so the enabled states match the stored
		// create-own flag.
		updateControlStatuses(createOwnPreference.isChecked());

		enableAdmob();

	}

	/**
	 * Finds the entry label whose value matches newValue, ignoring case, and shows it as the
	 * summary. The cast fails for anything but a CustomListPreference, and entryValues must be at
	 * least as long as entries. Example: entries {"Small","Large"} with values {"small","large"}
	 * and newValue "SMALL" give the summary "Small". With no match, the summary becomes empty.
	 */
	private void setLabelForCutomListPreferenece(Preference preference,
			Object newValue) {
		ListPreference drawFlamesSizeCustomPreference = (CustomListPreference) preference;
		CharSequence[] entryValues = drawFlamesSizeCustomPreference
				.getEntryValues();
		CharSequence[] entries = drawFlamesSizeCustomPreference.getEntries();
		String description = "";
		for (int i = 0; i < entries.length; i++) {
			CharSequence e = entries[i];
			CharSequence ee = entryValues[i];
			Log.i("firescreen", "Setting: " + e + " val: " + ee);
			if (ee.toString().equalsIgnoreCase(newValue.toString())) {
				description = e.toString();
				break;
			}
		}
		preference.setSummary(description);
	}

	/**
	 * Back does not call super; control goes to loadInterstitial(false).
	 */
	@Override
	public void onBackPressed() {
		loadInterstitial(false);
	}

	/**
	 * on means custom drawing: the gallery list is disabled and every drawing control is enabled,
	 * then the flame rule narrows them using the stored draw-flames flag. Off reverses this and
	 * skips the flame rule.
	 */
	private void updateControlStatuses(Boolean on) {
		BaseBackgroundPrefs bp = PrefsTools
				.getPreferences(getApplicationContext());
		if (on) {
			galleryPreference.setEnabled(false);
			soundPreference.setEnabled(true);
			volumePreference.setEnabled(true);
			sizePreference.setEnabled(true);
			typePreference.setEnabled(true);
			colorPreference.setEnabled(true);
			drawFlamesPreference.setEnabled(true);
			drawFlamesSizePreference.setEnabled(true);
			drawSnakePreference.setEnabled(true);

			updateDrawFlameStatuses(bp.isDrawFlames());
		} else {

			galleryPreference.setEnabled(true);
			soundPreference.setEnabled(false);
			volumePreference.setEnabled(false);
			sizePreference.setEnabled(false);
			typePreference.setEnabled(false);
			colorPreference.setEnabled(false);
			drawFlamesPreference.setEnabled(false);
			drawSnakePreference.setEnabled(false);
			drawFlamesSizePreference.setEnabled(false);
		}
	}

	/**
	 * Flames and cracks are alternatives: on enables flame size and snake and disables crack size
	 * and type; off does the opposite.
	 */
	private void updateDrawFlameStatuses(Boolean on) {

		if (on) {
			sizePreference.setEnabled(false);
			typePreference.setEnabled(false);
			drawFlamesSizePreference.setEnabled(true);
			drawSnakePreference.setEnabled(true);
		} else {
			sizePreference.setEnabled(true);
			typePreference.setEnabled(true);
			drawSnakePreference.setEnabled(false);
			drawFlamesSizePreference.setEnabled(false);
		}

	}
}
