/*
 * Stand-in for the ad consent screen: it asks nothing, returns RESULT_OK and finishes.
 */
package com.camocode.android.ads.gdpr;

import android.app.Activity;
import android.os.Bundle;

public class GdprActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK);
		finish();
	}
}
