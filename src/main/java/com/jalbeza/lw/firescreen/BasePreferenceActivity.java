/*
 * Gives each settings screen an ads manager that is built in onCreate and told of every pause,
 * resume and destroy. It also gives a subclass helpers to put a banner over the whole content
 * view, to open the live wallpaper chooser, or to show an interstitial and then leave. The
 * interstitial's listener decides how the screen is left: it may start the fire screen, and it
 * always finishes this screen.
 */
package com.jalbeza.lw.firescreen;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.ViewGroup;

import com.camocode.android.ads.ActionAdListener;
import com.camocode.android.ads.AdsManager;
import com.jalbeza.lw.firescreen.activities.BaseActivity;

/**
 * Base of both settings screens: it keeps the ads manager in step with the screen's lifecycle.
 */
public class BasePreferenceActivity extends PreferenceActivity implements Const
{

	/**
	 * Created in onCreate, so every helper and lifecycle callback below needs onCreate to have run
	 * first.
	 */
	protected AdsManager	adsManager;


	protected void enableAdmob()
	{
		// The banner goes into the window's root content view, not into a container passed in as
		// in the menu's version.
		adsManager.showBanner((ViewGroup) findViewById(android.R.id.content));
	}


	/**
	 * shows the interstitial, then starts the fire screen when asked to, and closes this screen
	 */

	protected void loadInterstitial(final boolean startFire)
	{
		adsManager.showInterstitial(this, new ActionAdListener()
		{
			@Override
			public void startAction()
			{
				if (startFire)
					startActivity(new Intent(BasePreferenceActivity.this, FlamesActivity.class));
				// finish runs in both cases, so the settings screen closes whether or not the fire
				// screen is started.
				finish();
			}
		});
	}


	protected void setAsWallpaper()
	{
		BaseActivity.setAsWallpaper(this);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		adsManager = new AdsManager(this);
	}


	@Override
	protected void onDestroy()
	{
		// The ads manager is told before the framework pauses or tears down, the reverse of
		// onResume, where super runs first.
		adsManager.onDestroy(this);
		super.onDestroy();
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
	}
}
