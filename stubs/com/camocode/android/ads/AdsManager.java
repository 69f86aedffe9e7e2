/*
 * Stand-in for the ad service, which is not rebuilt: it shows no interstitial and no banner, and
 * runs each interstitial's action at once.
 */
package com.camocode.android.ads;

import android.app.Activity;
import android.view.ViewGroup;

public class AdsManager {

	public AdsManager(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void showInterstitial(Activity activity, ActionAdListener listener) {
		listener.startAction();
	}

	public void showBanner(ViewGroup container) {
	}
}
