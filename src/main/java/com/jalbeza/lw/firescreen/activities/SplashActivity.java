/*
 * Shows the splash layout, then three seconds after a resume routes the user on: GdprHelper's
 * consent check either starts GdprActivity for a result or opens LanucherActivity, which replaces
 * this activity. One Handler field is both the pending delay and the guard against posting it
 * twice. Back and home presses cancel it and null it, so the next onResume starts a fresh wait.
 * AdsManager and HomeWatcher are created in onCreate and follow the activity lifecycle.
 */
package com.jalbeza.lw.firescreen.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.appcompat.app.d;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.camocode.android.ads.AdsManager;
import com.camocode.android.ads.gdpr.GdprActivity;
import com.camocode.android.ads.gdpr.GdprHelper;
import com.camocode.android.ads.homewatcher.HomeWatcher;
import com.camocode.android.ads.homewatcher.OnHomePressedListener;
import com.camocode.android.common.tools.CMLog;
import com.camocode.android.common.tools.CMTools;
import com.jalbeza.lw.firescreen.Const;
import com.jalbeza.lw.firescreen.R;
import com.google.ads.consent.ConsentStatus;

public class SplashActivity extends d implements Const, OnHomePressedListener
{

	@BindView(R.id.splash_background)
	RelativeLayout							splash_background;

	private Handler							handler;
	private AdsManager						adsManager;
	private HomeWatcher					homeWatcher;


	private void launchGdpr()
	{
		// Request code 1 is the one onActivityResult checks to catch the consent screen's answer.
		startActivityForResult(
				new Intent(SplashActivity.this, GdprActivity.class),
				1);
	}


	private void launchMenu()
	{
		startActivity(new Intent(SplashActivity.this, LanucherActivity.class));
		// Finishing takes the splash off the back stack, so pressing back from the menu does not
		// return here.
		finish();
	}


	private void removeHandler()
	{
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		// Nulling the field matters: startFirstInterstitial posts only when handler is null, so
		// this re-arms it for the next resume.
		handler = null;
	}


	/**
	 * after a delay, refresh the consent status and show either the consent
	 * screen or the menu
	 */

	private void startFirstInterstitial()
	{
		// Stops a second post when onResume runs again while the 3000 ms delay is still pending.
		if (handler == null) {
			handler = new Handler();
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					GdprHelper.updateConsentStatus(SplashActivity.this,
							new GdprHelper.OnRequestConsentCallback()
					{
						@Override
						public void onConsentInfoUpdated(ConsentStatus consentStatus)
						{

							// The consent screen is shown only inside the EEA territory with a
							// status still UNKNOWN; any known status, or a device outside that
							// territory, goes straight to the menu.
							if (GdprHelper.isEEATeritory(SplashActivity.this) && ConsentStatus.UNKNOWN.equals(consentStatus))
								launchGdpr();
							else
								launchMenu();
						}

						@Override
						public void onFailedToUpdateConsentInfo(String errorDescription)
						{
							launchMenu();
						}
					});
				}
			}, 3000);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result)
	{
		super.onActivityResult(requestCode, resultCode, result);

		// Any other request code, or a result other than RESULT_OK, leaves the splash open.
		if (requestCode == 1 && resultCode == RESULT_OK)
			launchMenu();
	}


	@Override
	public void onBackPressed()
	{
		removeHandler();
		super.onBackPressed();
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashscreen1);
		ButterKnife.bind(this);

		homeWatcher = new HomeWatcher(this);
		homeWatcher.setOnHomePressedListener(this);
		homeWatcher.startWatch();

		CMLog.setLoggerEnabled(false);
		CMTools.init(this);
		adsManager = new AdsManager(this);
	}


	@Override
	public void onDestroy()
	{
		adsManager.onDestroy(this);
		homeWatcher.stopWatch();
		super.onDestroy();
	}


	@Override
	public void onHomeLongPressed()
	{
		removeHandler();
	}


	@Override
	public void onHomePressed()
	{
		removeHandler();
	}


	@Override
	protected void onPause()
	{
		adsManager.onPause(this);
		super.onPause();
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		adsManager.onResume(this);
		startFirstInterstitial();
	}


	@Override
	protected void onStart()
	{
		super.onStart();
	}


	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
