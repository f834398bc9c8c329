/*
 * Robolectric tests of the launcher screen, Website646776. Each test starts it through
 * StartApp.launch, then calls the WebView's client, chrome client and download listener directly
 * and checks started intents, toasts, dialogs and loaded URLs through shadows. open follows the
 * WebView's own order: the client may take the URL first, and only an unhandled one begins
 * loading.
 */
package com.mivorio.dev518376.app501090;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Website646776Test
{
	/**
	 * The bundled start page; a mivorio link with path /index.html also leads here.
	 */
	static final String	SITE	= "file:///android_asset/Website646776/index.html";

	Website646776		activity;
	WebView				webView;
	WebViewClient		client;
	Application			app;

	@Before
	public void start() throws Exception
	{
		activity = (Website646776) StartApp.launch();
		webView = activity.webView;
		client = shadowOf( webView ).getWebViewClient();
		app = RuntimeEnvironment.getApplication();
	}

	/** Loads url as the WebView does: the client is asked, then the page starts. */
	boolean open( String url )
	{
		// open only calls the client, never loadUrl, so the last loaded URL changes only when the
		// screen loads something itself.
		boolean handled = client.shouldOverrideUrlLoading( webView, url );
		if ( !handled ) client.onPageStarted( webView, url, null );
		return handled;
	}

	Intent started()
	{
		// Returns and removes the next started intent, or null when none was started.
		return shadowOf( app ).getNextStartedActivity();
	}

	@Test
	public void startShowsTheSiteTitleAndRefresh()
	{
		assertEquals( SITE, shadowOf( webView ).getLastLoadedUrl() );
		Toolbar toolbar = activity.findViewById( R.id.toolbar );
		assertEquals( "Website", toolbar.getTitle() );
		assertEquals( "Refresh", toolbar.getMenu().findItem( R.id.refresh ).getTitle() );
		// The launcher has no parent screen, so no Up arrow.
		assertEquals( 0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP );
	}

	@Test
	public void mivorioLinkStartsTheScreenOnItsPage()
	{
		// The host Website646776 resolves to that activity in this package, and the path
		// /index.html travels in NAVIGATION_PAGE and becomes SITE.
		assertTrue( open( "mivorio://Website646776/index.html" ) );
		Intent intent = started();
		assertEquals( "/index.html", intent.getStringExtra( FeatureFlags.NAVIGATION_PAGE ) );
		Website646776 next = Robolectric.buildActivity( Website646776.class, intent ).setup().get();
		assertEquals( SITE, shadowOf( next.webView ).getLastLoadedUrl() );

		// The link counts as handled even though no screen resolves: a toast replaces the start.
		assertTrue( open( "mivorio://Nowhere/x" ) );
		assertNull( started() );
		assertEquals( "Failed to open mivorio://Nowhere/x", ShadowToast.getTextOfLatestToast() );
	}

	@Test
	public void savedStateIsRestoredWithoutAPageExtra()
	{
		// The started page plus a history entry give the WebView a URL to save; the rebuilt screen
		// has no page extra and must come back there, not to SITE.
		client.onPageStarted( webView, "http://example.com/a", null );
		shadowOf( webView ).pushEntryToHistory( "http://example.com/a" );
		Bundle state = new Bundle();
		activity.onSaveInstanceState( state );
		Website646776 next = Robolectric.buildActivity( Website646776.class ).create( state ).get();
		assertEquals( "http://example.com/a", next.webView.getUrl() );
	}

	@Test
	public void linksStartTheirApps()
	{
		assertTrue( open( "tel://5550100" ) );
		Intent intent = started();
		assertEquals( Intent.ACTION_DIAL, intent.getAction() );
		assertEquals( "tel:5550100", intent.getDataString() );
		// Only smsto maps to ACTION_SENDTO in createIntentForScheme; each data string is passed on
		// unchanged.
		String[][] cases = { { "sms:5550100", Intent.ACTION_VIEW }, { "smsto:5550100", Intent.ACTION_SENDTO }, { "mailto:a@example.com", Intent.ACTION_VIEW }, { "geo:1,2", Intent.ACTION_VIEW }, { "market://details?id=x", Intent.ACTION_VIEW }, { "vnd.youtube:abc", Intent.ACTION_VIEW } };
		for ( String[] c : cases )
		{
			assertTrue( c[0], open( c[0] ) );
			intent = started();
			assertEquals( c[0], c[1], intent.getAction() );
			assertEquals( c[0], intent.getDataString() );
		}
		// Web links stay in the WebView.
		assertFalse( open( "http://example.com/" ) );
		assertNull( started() );
	}

	@Test
	public void linksWithNoAppToast()
	{
		// With activity checking on, starting an unresolvable intent throws
		// ActivityNotFoundException, which the screen turns into a toast per scheme.
		shadowOf( app ).checkActivities( true );
		String[][] cases = { { "tel:1", "No dialer is available" }, { "sms:1", "No app found to open the link" }, { "mailto:a@example.com", "No email client is configured" }, { "geo:1,2", "No app found to open the map location" }, { "market://details?id=x", "No app found to open the store link" }, { "vnd.youtube:abc", "No app found to open the link" } };
		for ( String[] c : cases )
		{
			assertTrue( open( c[0] ) );
			assertEquals( c[0], c[1], ShadowToast.getTextOfLatestToast() );
		}
	}

	@Test
	public void refreshShowsProgressAndReloadsTheLastRealPage()
	{
		client.onPageStarted( webView, "http://example.com/a", null );
		// A ProgressBar stands in for the refresh icon while a page loads and is removed when
		// loading finishes.
		assertTrue( activity.refreshItem.getActionView() instanceof ProgressBar );
		client.onPageFinished( webView, "http://example.com/a" );
		assertNull( activity.refreshItem.getActionView() );

		client.onPageStarted( webView, "about:blank", null );
		assertTrue( activity.onOptionsItemSelected( activity.refreshItem ) );
		assertEquals( "http://example.com/a", shadowOf( webView ).getLastLoadedUrl() );
	}

	@Test
	public void backWalksTheHistory()
	{
		shadowOf( webView ).setCanGoBack( true );
		// With history available, back calls goBack once and consumes the key.
		assertTrue( activity.onKeyDown( KeyEvent.KEYCODE_BACK, new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK ) ) );
		assertEquals( 1, shadowOf( webView ).getGoBackInvocations() );
	}

	@Test
	public void mainPageErrorBlanksAndOffersRetry()
	{
		open( "http://example.com/a" );
		// The error is for logo.png, not the page being loaded, so nothing loads and no dialog
		// opens; the last load is still SITE from launch.
		client.onReceivedError( webView, WebViewClient.ERROR_FILE_NOT_FOUND, "x", "http://example.com/logo.png" );
		assertEquals( SITE, shadowOf( webView ).getLastLoadedUrl() );
		assertNull( ShadowDialog.getLatestDialog() );

		// An error for the page itself loads about:blank and shows a dialog whose positive button
		// reloads the failed URL once the looper runs.
		client.onReceivedError( webView, WebViewClient.ERROR_HOST_LOOKUP, "x", "http://example.com/a" );
		assertEquals( "about:blank", shadowOf( webView ).getLastLoadedUrl() );
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue( dialog.isShowing() );
		dialog.getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		shadowOf( Looper.getMainLooper() ).idle();
		assertEquals( "http://example.com/a", shadowOf( webView ).getLastLoadedUrl() );

		// The blank page is swapped for the last target.
		assertTrue( open( "about:blank" ) );
		assertEquals( "http://example.com/a", shadowOf( webView ).getLastLoadedUrl() );
	}

	@Test
	public void geolocationIsRefusedWhileOff()
	{
		final int[] answers = { 0 };
		// The callback must be answered exactly once, with allow false.
		shadowOf( webView ).getWebChromeClient().onGeolocationPermissionsShowPrompt( "http://example.com", ( origin, allow, retain ) -> {
			assertFalse( allow );
			answers[0]++;
		} );
		assertEquals( 1, answers[0] );
		// Nothing is pending, so a permission result goes on to the superclass.
		activity.onRequestPermissionsResult( 1, new String[0], new int[0] );
		assertEquals( 1, answers[0] );
	}

	@Test
	public void downloadViewsItsTypeElseTheBrowser()
	{
		// The first download resolves with its MIME type, so the VIEW intent carries
		// application/pdf.
		shadowOf( webView ).getDownloadListener().onDownloadStart( "http://example.com/a.pdf", "", "", "application/pdf", 1 );
		Intent intent = started();
		assertEquals( "application/pdf", intent.getType() );
		assertEquals( "http://example.com/a.pdf", intent.getDataString() );

		shadowOf( app ).checkActivities( true );
		ComponentName browser = new ComponentName( "browser", "Browser" );
		IntentFilter web = new IntentFilter( Intent.ACTION_VIEW );
		web.addCategory( Intent.CATEGORY_DEFAULT );
		web.addDataScheme( "http" );
		shadowOf( app.getPackageManager() ).addActivityIfNotPresent( browser );
		shadowOf( app.getPackageManager() ).addIntentFilterForActivity( browser, web );
		// Now only a browser handles untyped http, so the typed intent fails and the screen falls
		// back to a plain VIEW of the URL.
		shadowOf( webView ).getDownloadListener().onDownloadStart( "http://example.com/a.pdf", "", "", "application/pdf", 1 );
		intent = started();
		assertNull( intent.getType() );
		assertEquals( "http://example.com/a.pdf", intent.getDataString() );
	}

	@Test
	public void quotaDoublesAndAGoneRendererLetsBackLeave()
	{
		final long[] quota = { 0 };
		WebChromeClient chrome = shadowOf( webView ).getWebChromeClient();
		// With current quota 0 and estimated size 5, the screen grants 10, twice the estimate.
		chrome.onExceededDatabaseQuota( "http://example.com", "db", 0, 5, 0, new WebStorage.QuotaUpdater()
		{
			@Override
			public void updateQuota( long newQuota )
			{
				quota[0] = newQuota;
			}
		} );
		assertEquals( 10, quota[0] );

		// Returning true tells the WebView the crash was handled; the screen destroys the view and
		// clears its field.
		assertTrue( client.onRenderProcessGone( webView, null ) );
		assertTrue( shadowOf( webView ).wasDestroyCalled() );
		assertNull( activity.webView );
		// Back goes on to the activity, which takes it to leave the screen.
		KeyEvent back = new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK );
		// With no WebView left there is no history, yet the key is still consumed.
		assertTrue( activity.onKeyDown( KeyEvent.KEYCODE_BACK, back ) );
	}
}
