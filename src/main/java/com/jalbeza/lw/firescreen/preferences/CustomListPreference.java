/*
 * Only forwards the constructor that takes attributes, which lets the preference be inflated from
 * a settings layout; it adds no behaviour of its own.
 */
package com.jalbeza.lw.firescreen.preferences;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * The list preference of the settings screens, which show the label of the chosen value as the
 * summary.
 */
public class CustomListPreference extends ListPreference {

    public CustomListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
