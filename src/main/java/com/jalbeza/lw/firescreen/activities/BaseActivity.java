/*
 * Gives the menu screens an ads manager that is built in onCreate and told of each pause, resume
 * and destroy. It adds small helpers for a banner in a given layout, for opening a url in
 * whichever app handles it, and for asking the system to show this app's live wallpaper. The
 * static setAsWallpaper is shared with the settings screens, which call it with themselves as the
 * activity.
 */
package com.jalbeza.lw.firescreen.activities;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.d;

import com.camocode.android.ads.AdsManager;
import com.jalbeza.lw.firescreen.Const;
import com.jalbeza.lw.firescreen.FireWallpaperService;

/**
 * Base of the menu: it keeps the ads manager in step with the screen's lifecycle.
 */
public class BaseActivity extends d implements Const
{

	protected AdsManager	adsManager;


	/**
	 * opens the system's live wallpaper chooser on this app's wallpaper
	 */

	public static void setAsWallpaper(Activity activity)
	{
		// The extra tells the chooser which component to preview: one built from this activity's
		// package and the wallpaper service class, which SplashAndMenuTest checks exactly.
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(activity, FireWallpaperService.class));
		activity.startActivity(intent);
	}


	protected void enableAdmob(RelativeLayout bannerContainer)
	{
		adsManager.showBanner(bannerContainer);
	}


	protected void launchLink(String url)
	{
		// The url is opened with a view intent, so the system chooses the app that shows it.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}


	protected void setAsWallpaper()
	{
		setAsWallpaper(this);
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
		// Mirrors onPause: here super runs first, and only then is the ads manager resumed.
		super.onResume();
		adsManager.onResume(this);
	}
}
