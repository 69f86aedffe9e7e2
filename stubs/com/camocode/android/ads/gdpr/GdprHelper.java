/*
 * Stand-in for the ad consent helper. There is no consent server, so the status is always
 * UNKNOWN; the territory check looks at the default locale's country.
 */
package com.camocode.android.ads.gdpr;

import android.app.Activity;
import android.content.Context;

import com.google.ads.consent.ConsentStatus;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class GdprHelper {

	public interface OnRequestConsentCallback {
		void onConsentInfoUpdated(ConsentStatus consentStatus);

		void onFailedToUpdateConsentInfo(String errorDescription);
	}

	/** The European Union's members, with Iceland, Liechtenstein and Norway. */
	private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY",
			"CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
			"PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");

	public static void updateConsentStatus(Context context, OnRequestConsentCallback callback) {
		callback.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
	}

	public static boolean isEEATeritory(Context context) {
		return EEA_COUNTRIES.contains(Locale.getDefault().getCountry());
	}

	public static void addGdprIcon(Activity activity) {
	}
}
