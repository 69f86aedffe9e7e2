/*
 * Main launcher screen. After the layout is inflated and views are bound, it wires the buttons.
 * Settings and set-wallpaper first go through an interstitial from adsManager and run their action
 * in startAction. The other-apps button opens a link, and close ends the activity. It also adds
 * the list ad view, a banner, and a GDPR icon, and hides the offer-wall button.
 */
package com.jalbeza.lw.firescreen.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.camocode.android.ads.ActionAdListener;
import com.camocode.android.ads.gdpr.GdprHelper;
import com.jalbeza.lw.firescreen.InitializeListViewAds;
import com.jalbeza.lw.firescreen.R;

public class LanucherActivity extends BaseActivity {

	@BindView(R.id.buttonSetWallpaper)
	Button buttonSetWallpaper;

	@BindView(R.id.buttonViewMyOtherApps)
	Button buttonViewMyOtherApps;

	@BindView(R.id.buttonCloseFire)
	Button buttonCloseFire;

	@BindView(R.id.buttonSettings)
	Button buttonSettings;

	@BindView(R.id.list_view_box)
	RelativeLayout list_view_box;

	@BindView(R.id.buttonOfferWall)
	ImageButton buttonOfferWall;

	@BindView(R.id.imgNativeAd)
	ImageView imgNativeAd;

	@BindView(R.id.txtNativeAdTitle)
	TextView txtNativeAdTitle;

	@BindView(R.id.txtNativeAdDescription)
	TextView txtNativeAdDescription;

	@BindView(R.id.layoutNativeAd1)
	RelativeLayout layoutNativeAd1;

	@BindView(R.id.bannerContainer)
	RelativeLayout bannerContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.main);

		// Must come after setContentView, since binding looks up views in the inflated layout.
		ButterKnife.bind(this);

		buttonSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				adsManager.showInterstitial( LanucherActivity.this,
						new ActionAdListener() {

							@Override
							public void startAction() {
								// The settings screen opens only once the interstitial's listener
								// fires, and this launcher then finishes.
								Intent settingsActivity = new Intent(
										LanucherActivity.this,
										FirePreferenceActivity.class);
								startActivity(settingsActivity);
								finish();
							}
						});
			}
		});

		buttonSetWallpaper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				adsManager.showInterstitial( LanucherActivity.this,
						new ActionAdListener() {

							@Override
							public void startAction() {
								setAsWallpaper();
							}

						});
			}

		});

		buttonViewMyOtherApps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				launchLink(LanucherActivity.this
						.getString(R.string.url_more_other_apps));
			}

		});

		buttonCloseFire.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The ad list view is created with this activity as its context and added inside
		// list_view_box.
		list_view_box.addView(new InitializeListViewAds(LanucherActivity.this));

		enableAdmob(bannerContainer);

		GdprHelper.addGdprIcon( this );

		buttonOfferWall.setVisibility( View.INVISIBLE );
	}

	/**
	 * Cuts descr to limit characters and appends "..."; null gives "". Example: ("abcdef", 3)
	 * gives "abc...", while a string of exactly limit characters is returned unchanged.
	 */
	private String limit(String descr, int limit) {
		if (descr == null)
			return "";
		StringBuilder sb = new StringBuilder(descr);
		if (sb.length() > limit) {
			sb.setLength(limit);
			sb.append("...");
		}
		return sb.toString();
	}

	/**
	 * Back finishes this screen directly, with no interstitial.
	 */
	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void nativeAppClick( View v ) {
	}

	/**
	 * Opens the same link as buttonViewMyOtherApps.
	 */
	public void myOtherFreeApps(View v) {
		launchLink(this.getString(R.string.url_more_other_apps));
	}
}
