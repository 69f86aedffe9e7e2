/*
 * Stand-in for the cross-promotion download, which is not rebuilt: it fetches nothing and leaves
 * the category as it is.
 */
package com.camocode.android.crosspromo;

import android.content.Context;
import android.preference.PreferenceCategory;

public class DownloadAdsRx {

	public DownloadAdsRx(PreferenceCategory category, Context context, AdLocations location) {
	}
}
