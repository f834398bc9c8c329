package com.mivorio.dev518376.app501090;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: sets the screen's layout and its toolbar.
 */
public abstract class MivorioActivity extends AppCompatActivity
{
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// The layout must be set first, or findViewById(R.id.toolbar) finds nothing.
		setContentView();
		if ( isToolbarEnabled() )
		{
			setSupportActionBar( findViewById( R.id.toolbar ) );
			// The Up arrow shows only when a parent screen can be reached. The launcher screen has
			// none.
			getSupportActionBar().setDisplayHomeAsUpEnabled( isParentReachable() );
		}
	}

	protected void setToolbarTitle( int titleId )
	{
		setTitle( titleId );
	}

	/**
	 * Ad hook. Stand-in: this app has no ad service, so no ad is loaded.
	 */
	public void onDelayedAdLoad()
	{
	}

	public abstract String[] getParentClassNamesArray();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	protected abstract void setContentView();
}
