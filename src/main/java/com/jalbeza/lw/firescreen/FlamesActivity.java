/*
 * Fills the screen with a fire view and passes pause, resume and destroy on to it, so the view
 * stops and restarts its work together with the activity.
 */
package com.jalbeza.lw.firescreen;

import android.app.Activity;
import android.os.Bundle;

import com.jalbeza.lw.firescreen.view.FireView;

/**
 * Full-screen fire: the flames burn where the screen is tapped.
 */
public class FlamesActivity extends Activity implements Const
{

	private FireView	fireView;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		fireView = new FireView(this);
		setContentView(fireView);
	}


	@Override
	protected void onPause()
	{
		// The view is paused before the framework's pause; FireScreenTest shows that the
		// microphone stops here and listens again on resume.
		fireView.onPause();
		super.onPause();
	}


	@Override
	protected void onDestroy()
	{
		fireView.onDestroy();
		super.onDestroy();
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		fireView.onResume();
	}
}
