/*
 * Binds LanucherActivity's annotated fields to views in its layout. The constructor finds each
 * required view by id under a root view and stores it in the matching package-visible field.
 * unbind clears those fields and the target. One binding serves one bind/unbind cycle.
 */
package com.jalbeza.lw.firescreen.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbeza.lw.firescreen.R;

public class LanucherActivity_ViewBinding implements Unbinder {
	private LanucherActivity target;

	public LanucherActivity_ViewBinding( LanucherActivity target ) {
		// With no root given, the window's decor view is used, so the content view must already be
		// set.
		this( target, target.getWindow().getDecorView() );
	}

	public LanucherActivity_ViewBinding(
			LanucherActivity target, View source ) {
		this.target = target;

		// findRequiredViewAsType throws when the id is missing or the view has another type; the
		// quoted text names the field in that error.
		target.buttonSetWallpaper = Utils
				.findRequiredViewAsType( source, R.id.buttonSetWallpaper,
						"field 'buttonSetWallpaper'", Button.class );
		target.buttonViewMyOtherApps = Utils
				.findRequiredViewAsType( source, R.id.buttonViewMyOtherApps,
						"field 'buttonViewMyOtherApps'", Button.class );
		target.buttonCloseFire = Utils
				.findRequiredViewAsType( source, R.id.buttonCloseFire,
						"field 'buttonCloseFire'", Button.class );
		target.buttonSettings = Utils
				.findRequiredViewAsType( source, R.id.buttonSettings,
						"field 'buttonSettings'", Button.class );
		target.list_view_box = Utils
				.findRequiredViewAsType( source, R.id.list_view_box,
						"field 'list_view_box'", RelativeLayout.class );
		target.buttonOfferWall = Utils
				.findRequiredViewAsType( source, R.id.buttonOfferWall,
						"field 'buttonOfferWall'", ImageButton.class );
		target.imgNativeAd = Utils
				.findRequiredViewAsType( source, R.id.imgNativeAd,
						"field 'imgNativeAd'", ImageView.class );
		target.txtNativeAdTitle = Utils
				.findRequiredViewAsType( source, R.id.txtNativeAdTitle,
						"field 'txtNativeAdTitle'", TextView.class );
		target.txtNativeAdDescription = Utils
				.findRequiredViewAsType( source, R.id.txtNativeAdDescription,
						"field 'txtNativeAdDescription'",
						TextView.class );
		target.layoutNativeAd1 = Utils
				.findRequiredViewAsType( source, R.id.layoutNativeAd1,
						"field 'layoutNativeAd1'", RelativeLayout.class );
		target.bannerContainer = Utils
				.findRequiredViewAsType( source, R.id.bannerContainer,
						"field 'bannerContainer'", RelativeLayout.class );
	}

	/**
	 * Nulls each field so the activity no longer holds its views.
	 */
	@Override
	public void unbind() {
		LanucherActivity target = this.target;
		// A second unbind fails here instead of silently clearing nothing.
		if( target == null )
			throw new IllegalStateException( "Bindings already cleared." );
		// The target is cleared first, so a later call takes the failing branch above.
		this.target = null;

		target.buttonSetWallpaper = null;
		target.buttonViewMyOtherApps = null;
		target.buttonCloseFire = null;
		target.buttonSettings = null;
		target.list_view_box = null;
		target.buttonOfferWall = null;
		target.imgNativeAd = null;
		target.txtNativeAdTitle = null;
		target.txtNativeAdDescription = null;
		target.layoutNativeAd1 = null;
		target.bannerContainer = null;
	}
}
