/*
 * Binds the splash_background field of a SplashActivity to the RelativeLayout with that id,
 * searching a given view tree or by default the window's decor view, and clears the field on
 * unbind.
 */
package com.jalbeza.lw.firescreen.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbeza.lw.firescreen.R;

public class SplashActivity_ViewBinding implements Unbinder
{
	private SplashActivity target;


	public SplashActivity_ViewBinding(SplashActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}


	public SplashActivity_ViewBinding(SplashActivity target, View source)
	{
		this.target = target;

		target.splash_background = Utils.findRequiredViewAsType(source,
				R.id.splash_background,
				"field 'splash_background'",
				RelativeLayout.class);
	}


	@Override
	public void unbind()
	{
		SplashActivity target = this.target;
		// A second unbind throws, because the first one nulls target.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.splash_background = null;
	}
}
