/*
 * Replacement for the ad library's home-key callback.
 */
package com.camocode.android.ads.homewatcher;

public interface OnHomePressedListener {
	void onHomePressed();

	void onHomeLongPressed();
}
