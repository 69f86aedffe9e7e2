/*
 * Turns the app's default SharedPreferences into a BaseBackgroundPrefs object and uses it to build
 * a configured FireBackground. getConviguredBaseBackground calls getPreferences, which creates a
 * fresh prefs object and fills it through updatePrefs. The background then receives those prefs
 * and the wallpaper flag before its own updatePrefs runs. Each read uses a fixed key and a
 * default, so a first launch with nothing stored still gets a full configuration.
 */
package com.jalbeza.lw.firescreen.animations;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalbeza.lw.firescreen.Const;

public class PrefsTools implements Const {

    public static BaseBackground getConviguredBaseBackground(Context context, int width,
                                                             int height, boolean isWallpaper) {

        BaseBackgroundPrefs backgroundPrefs = getPreferences(context);
        FireBackground baseBack = new FireBackground(context, width, height);
        baseBack.setBaseBackgroundPrefs(backgroundPrefs);
        baseBack.setWallpaper(isWallpaper);
        baseBack.updatePrefs();

        // A full-screen movie starts only in wallpaper mode when the user has not chosen to create
        // their own effect. The gallery value names the animation; the default "movie1" matches a
        // key in AnimationData.flames.
        if (!backgroundPrefs.isCreateOwn() && baseBack.isWallpaper()) {
            baseBack.playFullScreen(backgroundPrefs.getGallery());
        }

        return baseBack;
    }

    public static BaseBackgroundPrefs getPreferences(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        BaseBackgroundPrefs prefs = new BaseBackgroundPrefs();
        updatePrefs(prefs, sharedPreferences);
        return prefs;
    }

    /**
     * Overwrites every field it sets on bbPrefs, so it can also refresh an existing object. Stored
     * values must have the matching types, because SharedPreferences getters throw
     * ClassCastException otherwise.
     */
    public static void updatePrefs(BaseBackgroundPrefs bbPrefs, SharedPreferences sharedPreferences) {

        bbPrefs.setSound(sharedPreferences.getBoolean("prefSound", true));
        bbPrefs.setSnake(sharedPreferences.getBoolean("prefSnake", false));
        bbPrefs.setCrackVolume(sharedPreferences.getInt("prefVolume", 100));
        bbPrefs.setBackgroundColor(sharedPreferences.getString("prefBackgroundColor", "#000000"));
        bbPrefs.setCrackAbove(sharedPreferences.getBoolean("prefCrackAbove", false));
        bbPrefs.setCrackSize(sharedPreferences.getInt("prefCrackSize", 100));
        bbPrefs.setCrackType(sharedPreferences.getString("prefCrackType", "4"));
        bbPrefs.setCloseCracks(sharedPreferences.getBoolean("prefCloseCracks", false));
        bbPrefs.setBackgroundColor(sharedPreferences.getString("prefBackgroundColor", "#000000"));
        bbPrefs.setGallery(sharedPreferences.getString("prefGallery", "movie1"));
        bbPrefs.setCreateOwn(sharedPreferences.getBoolean("prefCreateOwn", true));

        // Wallpaper mode keeps its own size, sound, volume and crack type, separate from the
        // values read above.
        bbPrefs.setCrackSizeWallpaper(sharedPreferences.getInt("prefCrackSizeWallpaper", 100));
        bbPrefs.setSoundWallpaper(sharedPreferences.getBoolean("prefSoundWallpaper", true));
        bbPrefs.setCrackVolumeWallpaper(sharedPreferences.getInt("prefVolumeWallpaper", 100));
        bbPrefs.setCrackTypeWallpaper(sharedPreferences.getString("prefCrackTypeWallpaper", "4"));

        bbPrefs.setDrawFlames(sharedPreferences.getBoolean("prefDrawFlames", false));
        bbPrefs.setDrawFlamesSize(sharedPreferences.getString("prefFlameSize", "small"));
        bbPrefs.setDrawPuff(sharedPreferences.getBoolean("prefDrawByPuff", false));

    }
}
