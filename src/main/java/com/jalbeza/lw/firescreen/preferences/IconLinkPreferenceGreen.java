/*
 * Holds a url set from code and, when clicked, asks the system to view it; the label given to it
 * becomes the preference title.
 */
package com.jalbeza.lw.firescreen.preferences;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A link in the settings: it shows its label, and a click opens its url.
 */
public class IconLinkPreferenceGreen extends Preference {

    private String url;

    public IconLinkPreferenceGreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLabel(String label) {
        setTitle(label);
    }

    @Override
    protected void onClick() {
        // Opens whatever url setUrl last stored, using a view intent from the preference's
        // context.
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
