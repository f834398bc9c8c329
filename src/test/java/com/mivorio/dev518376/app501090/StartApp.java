/*
 * Website646776Test uses launch as its setup, so every test there begins on the same start screen
 * this test prints. The start test asserts nothing; it fails only when a lookup, cast or view
 * access throws, such as a missing toolbar or WebView.
 */
package com.mivorio.dev518376.app501090;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the app's MAIN/LAUNCHER activity in Robolectric and prints its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	/**
	 * Starts the launcher activity, resolved from the manifest, and takes it to resumed.
	 */
	static Activity launch() throws Exception
	{
		// setPackage limits resolution to this app's own activities.
		Intent intent = new Intent( Intent.ACTION_MAIN ).addCategory( Intent.CATEGORY_LAUNCHER ).setPackage( RuntimeEnvironment.getApplication().getPackageName() );
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity( intent, 0 ).activityInfo;
		// Naming the component makes the intent the activity receives match an explicit launch of
		// that class.
		intent.setClassName( info.packageName, info.name );
		// asSubclass throws ClassCastException if the manifest's launcher class is not an
		// Activity.
		Activity activity = Robolectric.buildActivity( Class.forName( info.name ).asSubclass( Activity.class ), intent ).setup().get();
		// Runs tasks posted to the main looper during setup, so work queued in create or resume
		// has finished before the caller looks.
		shadowOf( Looper.getMainLooper() ).idle();
		return activity;
	}

	@Test
	public void start() throws Exception
	{
		Activity activity = launch();
		System.out.println( "Screen: " + activity.getClass().getSimpleName() );
		// A missing view makes findViewById return null and this line throw; the cast needs the
		// support Toolbar.
		System.out.println( "Title: " + ( (Toolbar) activity.findViewById( R.id.toolbar ) ).getTitle() );
		System.out.println( "Page: " + shadowOf( (WebView) activity.findViewById( R.id.webView1 ) ).getLastLoadedUrl() );
		Menu menu = ( (Toolbar) activity.findViewById( R.id.toolbar ) ).getMenu();
		for ( int i = 0; i < menu.size(); i++ )
		{
			System.out.println( "Menu: " + menu.getItem( i ).getTitle() );
		}
	}
}
