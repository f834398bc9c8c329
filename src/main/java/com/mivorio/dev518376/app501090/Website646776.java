/*
 * A screen that hosts a WebView and routes its navigation. onCreate sets up the view and loads one
 * of three pages: an asset page named by an intent extra, the saved WebView state, or a URL from a
 * string resource. GeoChromeClient links page location prompts to runtime permissions, parking the
 * WebView callback until onRequestPermissionsResult. UrlWebViewClient sends special schemes to
 * other apps and keeps lastUrl so it can replay it when about:blank is requested. When the current
 * page fails to load, it blanks the view and offers a retry. The pageLoading, currentUrl and
 * refreshItem fields connect page events to the refresh spinner in the menu.
 */
package com.mivorio.dev518376.app501090;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website646776 extends MivorioActivity
{
	/**
	 * -1 means not read yet, and onCreate fills it from AppInfo only in that case.
	 */
	int appMode = -1;

	/**
	 * onRequestPermissionsResult uses this code to pick out location results, and every other code
	 * goes to the superclass.
	 */
	private final static int		PERMISSION_LOCATION_REQUEST	= 1;
	private static String[]			locationPermissions			= { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

	private int						lastRequestCode				= -1;
	/**
	 * When true, handleUrlOverride skips the sms/smsto branch and hands links that are not
	 * internal to another app.
	 */
	private boolean					openLinksExternally			= false;
	WebView							webView;
	/**
	 * Set true by onPageStarted and false by onPageFinished. It lets onCreateOptionsMenu show the
	 * spinner if the menu is built while a page is loading.
	 */
	private boolean					pageLoading					= false;
	MenuItem						refreshItem;
	/**
	 * Last URL that started loading, never about:blank. Refresh and Retry use it, and
	 * handleLoadError uses it to tell failures of the main page from others.
	 */
	private String					currentUrl;
	/**
	 * True only between onResume and onPause. It controls whether the connection-error dialog may
	 * be shown.
	 */
	private boolean					resumed;
	private static NavigationChecker navigationChecker			= new NavigationChecker();
	/**
	 * When false, onCreate leaves geolocation off in the WebView and every page location prompt is
	 * denied at once.
	 */
	private boolean					geolocationEnabled			= false;
	/**
	 * Drives the built-in zoom, zoom support, overview mode and wide viewport settings together.
	 */
	private boolean					zoomEnabled					= true;
	/**
	 * Stored, together with pendingGeoOrigin, while a location permission request is pending. Both
	 * are cleared once the result has been passed back.
	 */
	private GeolocationPermissions.Callback	pendingGeoCallback		= null;
	private String					pendingGeoOrigin			= null;
	//// Activity Overrides

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		if ( appMode == -1 )
		{
			appMode = AppInfo.getAppMode( this );
		}
		setToolbarTitle( R.string.Website646776_activity_title );

		// Must run before any CookieSyncManager.getInstance() call made in onPause, onResume and
		// onPageFinished, because getInstance throws IllegalStateException if no instance was
		// created first.
		CookieSyncManager.createInstance( this );
		webView = findViewById( R.id.webView1 );
		webView.setWebChromeClient( new GeoChromeClient() );
		if ( geolocationEnabled )
		{
			webView.getSettings().setGeolocationEnabled( true );
		}
		webView.setWebViewClient( new UrlWebViewClient() );
		webView.getSettings().setJavaScriptEnabled( true );
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically( true );
		webView.getSettings().setLightTouchEnabled( true );
		webView.getSettings().setDatabaseEnabled( true );
		webView.getSettings().setDatabasePath( "/data/data/" + this.getPackageName() + "/databases/" );
		webView.getSettings().setDomStorageEnabled( true );
		final CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie( true );
		CookieManager.setAcceptFileSchemeCookies( true );
		// Mixed-content mode and third-party cookies need API 21, so older devices skip both.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
		{
			webView.getSettings().setMixedContentMode( WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE );
			cookieManager.setAcceptThirdPartyCookies( webView, true );
		}

		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO )
		{
			webView.getSettings().setPluginState( WebSettings.PluginState.ON );
		}

		webView.getSettings().setBuiltInZoomControls( zoomEnabled );
		webView.getSettings().setDisplayZoomControls( false );
		webView.getSettings().setSupportZoom( zoomEnabled );
		webView.getSettings().setLoadWithOverviewMode( zoomEnabled );
		webView.getSettings().setUseWideViewPort( zoomEnabled );
		// Downloads are handed to an app that can view the URL with its MIME type. If no activity
		// accepts the intent, the URL is opened through FeatureFlags.openInBrowser.
		webView.setDownloadListener( new DownloadListener()
		{
			@Override
			public void onDownloadStart( final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength )
			{
				final Intent intent = new Intent( Intent.ACTION_VIEW );
				intent.setDataAndType( Uri.parse( url ), mimetype );
				try
				{
					startActivity( intent );
				}
				catch (final ActivityNotFoundException nfe)
				{
					FeatureFlags.openInBrowser( webView.getContext(), url );
				}
			}
		} );

		Intent intent = this.getIntent();
		String page;
		if ( intent != null )
		{
			page = intent.getStringExtra( FeatureFlags.NAVIGATION_PAGE );
		}
		else
		{
			page = "";
		}
		if ( page != null && !page.equals( "" ) )
		{
			page = "file:///android_asset/Website646776" + page;
			webView.loadUrl( page );
		}
		else if ( savedInstanceState != null )
		{
			webView.restoreState( savedInstanceState );
		}
		else
		{
			webView.loadUrl( getString( R.string.Website646776_webview_content ) );
		}
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate( R.menu.webview_options_menu, menu );
		refreshItem = menu.findItem( R.id.refresh );
		// The menu can be built after a page has started loading, so the spinner is set again
		// here.
		if ( pageLoading ) updateRefreshItem();
		return super.onCreateOptionsMenu( menu );
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		// The back key steps through WebView history first, and the activity handles it only when
		// no history is left.
		if ( ( keyCode == KeyEvent.KEYCODE_BACK ) && webView != null && webView.canGoBack() )
		{
			webView.goBack();
			return true;
		}
		return super.onKeyDown( keyCode, event );
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		switch (item.getItemId())
		{
		case R.id.refresh:
			if ( webView != null )
			{
				// Loading currentUrl, not calling reload(), returns to a page that failed: after
				// an error the view shows about:blank, but currentUrl still holds the failing
				// address.
				if ( currentUrl != null )
				{
					webView.loadUrl( currentUrl );
				}
				else
				{
					webView.reload();
				}
			}
			return true;

		default:
			return super.onOptionsItemSelected( item );
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Called by reflection so a WebView without a public no-argument method of that name is
		// skipped quietly.
		invokeWebViewMethod( "onPause" );
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
	{
		boolean handled = false;
		// Access counts as granted only if the results array is non-empty and every entry is
		// PERMISSION_GRANTED. An empty array denies access. The false third argument keeps the
		// WebView from remembering the decision.
		if ( requestCode == PERMISSION_LOCATION_REQUEST )
		{
			if ( pendingGeoCallback != null && pendingGeoOrigin != null )
			{
				boolean granted = false;
				if ( grantResults.length > 0 )
				{
					granted = true;
					for ( int i : grantResults )
					{
						if ( i != PackageManager.PERMISSION_GRANTED )
						{
							granted = false;
							break;
						}
					}
				}
				
				pendingGeoCallback.invoke( pendingGeoOrigin, granted, false );
				pendingGeoCallback = null;
				pendingGeoOrigin = null;
				
				handled = true;
			}
		}
		
		if ( !handled )
		{
			// This covers other request codes and location results that have no pending callback.
			super.onRequestPermissionsResult( requestCode, permissions, grantResults );
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		invokeWebViewMethod( "onResume" );
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onSaveInstanceState( Bundle outState )
	{
		super.onSaveInstanceState( outState );
		// Saves the WebView history for onCreate, which restores it only when no page extra is
		// present.
		if ( webView != null )
			webView.saveState( outState );
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	////

	// Calls a no-argument WebView method by name, ignoring it if unavailable
	private void invokeWebViewMethod( String name )
	{
		// webView becomes null after onRenderProcessGone, so every use here is guarded.
		if ( webView != null )
		{
			try
			{
				Method m = WebView.class.getMethod( name );
				m.invoke( webView );
			}
			catch (NoSuchMethodException nsme)
			{
			}
			catch (IllegalAccessException iae)
			{
			}
			catch (InvocationTargetException ite)
			{
			}
		}
	}

	protected final void updateRefreshItem()
	{
		// Replaces the refresh icon with a progress layout, and onPageFinished removes it by
		// setting the action view back to null.
		if ( refreshItem != null ) android.support.v4.view.MenuItemCompat.setActionView( refreshItem, R.layout.refresh_progress );
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray( R.array.activity_000_classes );
	}

	//// MivorioActivity overrides

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString( R.string.Website646776_activity_title );
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Website";
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false ;
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false ;
	}

	@Override
	protected boolean isParentReachable()
	{
		return navigationChecker.isReachable( this, "material" );
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true ;
	}

	@Override
	protected void setContentView()
	{
		setContentView( R.layout.webview_main );
	}

	//// Classes

	final class GeoChromeClient extends WebChromeClient
	{

		@Override
		@TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
		public void onExceededDatabaseQuota( String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater )
		{
			// The quota is raised to twice the estimated size, so an estimate of 5 MB grants 10
			// MB.
			quotaUpdater.updateQuota( estimatedSize * 2 );
		}

		@Override
		public void onGeolocationPermissionsShowPrompt( final String origin, GeolocationPermissions.Callback callback )
		{
			// If both location permissions are already granted, access is allowed at once.
			// Otherwise the callback is parked and either a rationale dialog or the system request
			// is shown. The answer arrives in onRequestPermissionsResult, or comes from the dialog
			// buttons.
			if ( geolocationEnabled )
			{
				if ( ContextCompat.checkSelfPermission( Website646776.this, Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission( Website646776.this, Manifest.permission.ACCESS_COARSE_LOCATION ) == PackageManager.PERMISSION_GRANTED )
				{
					callback.invoke( origin, true, false );
				}
				else
				{
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;
					if ( ActivityCompat.shouldShowRequestPermissionRationale( Website646776.this, Manifest.permission.ACCESS_FINE_LOCATION ) || ActivityCompat.shouldShowRequestPermissionRationale( Website646776.this, Manifest.permission.ACCESS_COARSE_LOCATION ) )
					{
						String message = getString( R.string.location_permission_request );
						DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener(){

							@Override
							public void onClick( DialogInterface dialog, int which )
							{
								switch (which)
								{
								// OK moves on to the system permission request. Cancel denies the
								// page at once without asking the system.
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions( Website646776.this, locationPermissions, PERMISSION_LOCATION_REQUEST );
									break;
									
								case DialogInterface.BUTTON_NEGATIVE:
									pendingGeoCallback.invoke( pendingGeoOrigin, false, false );
									break;
									
								default:
									break;
								}
							}
							
						};
						// Closing the dialog by back or an outside tap denies the page as well.
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener(){
							@Override
							public void onCancel( DialogInterface dialog )
							{
								pendingGeoCallback.invoke( pendingGeoOrigin, false, false );
							}};
						android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder( Website646776.this ).setMessage( message ).setPositiveButton( android.R.string.ok, clickListener ).setNegativeButton( android.R.string.cancel, clickListener );
						builder.setOnCancelListener( cancelListener );
						builder.create().show();
					}
					else
					{
						ActivityCompat.requestPermissions( Website646776.this, locationPermissions, PERMISSION_LOCATION_REQUEST );
					}
				}
			}
			else
			{
				callback.invoke( origin, false, false );
			}
		}
	}

	final class UrlWebViewClient extends WebViewClient
	{

		String	lastUrl	= "";

		/**
		 * Returns true when the WebView must not load the URI itself and false when it should. The
		 * checks run in a fixed order: app URIs first, then tel, sms/smsto, mailto, geo, market
		 * and vnd.youtube, then the external-link branch, and last the asset, about:blank and
		 * plain-URL cases. Each branch that handles a URI records it in lastUrl.
		 */
		private boolean handleUrlOverride( final WebView view, final Uri uri )
		{
			final String scheme = uri.getScheme();
			final String url = uri.toString();
			if ( UriUtils.isMivorioUri( uri ) )
			{
				if ( !FeatureFlags.handleMivorioUri( Website646776.this, uri ) )
				{
					Toast.makeText( getApplicationContext(), getString( R.string.failed_to_open_url, UriUtils.toDisplayString( uri ) ), Toast.LENGTH_SHORT ).show();
				}
				lastUrl = uri.toString();
				return true;
			}
			else
			if ( "tel".equals( scheme ) )
			{
				launchIntentAction( Intent.ACTION_DIAL, IntentFactory.prepareUri( UriUtils.toTelUri( uri ), 5432 ), R.string.dialer_not_available );
				return true;
			}
			else
			if ( !openLinksExternally && ( "sms".equals( scheme ) || "smsto".equals( scheme ) ) )
			{
				launchIntentForUri( IntentFactory.prepareUri( uri, 5432 ), scheme );
				return true;
			}
			else
			if ( "mailto".equals( scheme ) )
			{
				launchIntentAction( Intent.ACTION_VIEW, IntentFactory.prepareUri( uri, 5418 ), R.string.no_email_clients_configured );
				return true;
			}
			else
			if ( "geo".equals( scheme ) )
			{
				launchIntentAction( Intent.ACTION_VIEW, IntentFactory.prepareUri( uri, 5418 ), R.string.no_app_found_to_open_map_location );
				return true;
			}
			else
			if ( "market".equals( scheme ) )
			{
				launchIntentAction( Intent.ACTION_VIEW, IntentFactory.prepareUri( uri, 5432), R.string.no_app_found_to_open_market_link );
				return true;
			}
			else
			if ( "vnd.youtube".equals( scheme ) )
			{
				launchIntentAction( Intent.ACTION_VIEW, IntentFactory.prepareUri( uri, 5383 ), R.string.no_app_found_to_open_url );
				return true;
			}
			else
			if ( openLinksExternally )
			{
				// Internal URLs stay in the WebView, everything else is handed to another app
				String intentString = null;
				Uri intentUri = null;
				try
				{
					if ( UriUtils.isInternalUrl( uri ) )
					{
						this.lastUrl = url;
						return false;
					}

					// Links that are not internal are converted and opened in a browser. A missing
					// browser only shows a toast, and the load is still consumed.
					intentUri = IntentFactory.toExternalUri( uri );
					intentString = intentUri.toString();
					try
					{
						FeatureFlags.openInBrowser( view.getContext(), intentString );
					}
					catch (ActivityNotFoundException anfe)
					{
						Toast.makeText( getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT ).show();
					}
					lastUrl = intentString;
					return true;
				}
				catch (Exception e)
				{
					// If an exception occurs, the toast names the converted URI when one exists.
					// Internal URIs fall through to record the original URL and consume the load.
					Context context = getApplicationContext();
					if ( UriUtils.isInternalUrl( uri ) )
					{
						Toast.makeText( context, getString( R.string.failed_to_open_url, UriUtils.formatForDisplay( UriUtils.toDisplayString( uri ) ) ), Toast.LENGTH_SHORT ).show();
					}
					else if ( intentUri != null )
					{
						Toast.makeText( context, getString( R.string.failed_to_open_url, UriUtils.toDisplayString( intentUri ) ), Toast.LENGTH_SHORT ).show();
						lastUrl = intentString;
						return true;
					}
					else
					{
						Toast.makeText( context, getString( R.string.failed_to_open_url, UriUtils.toDisplayString( uri ) ), Toast.LENGTH_SHORT ).show();
					}
					lastUrl = url;
					return true;
				}
			}

			// Only this exact asset-folder URL is let through untouched.
			if ( "file:///android_asset/webkit/".equals( url ) )
			{
				// This is an internal request for a WebKit asset
				return false;
			}
			else if ( "about:blank".equalsIgnoreCase( url ) )
			{
				// about:blank is never loaded directly. If lastUrl used one of the intent schemes,
				// the same intent is launched again. Any other lastUrl, such as an http page, is
				// loaded back into the view. The return value of the recursive call is ignored,
				// and true is returned.
				Uri last = Uri.parse( lastUrl );
				boolean rerun = false;
				if ( last != null )
				{
					String lastScheme = last.getScheme();
					rerun = "mivorio".equals( lastScheme ) || "tel".equals( lastScheme ) || "mailto".equals( lastScheme ) || "geo".equals( lastScheme ) || "market".equals( lastScheme ) || "vnd.youtube".equals( lastScheme ) || "sms".equals( lastScheme ) || "smsto".equals( lastScheme );
				}
				if ( rerun )
				{
					handleUrlOverride( view, last );
				}
				else
				{
					view.loadUrl( lastUrl );
				}
			}
			else
			{
				// Ordinary URLs are recorded and left for the WebView to load.
				lastUrl = url;
				return false;
			}
			return true;
		}

		private void handleLoadError( final WebView view, final String failingUrl )
		{
			// Failures whose URL differs from currentUrl, such as subresource errors, are ignored.
			// about:blank does not change currentUrl in onPageStarted, so Retry still targets the
			// failed page, and onPageFinished clears history so back cannot return to the error.
			if ( currentUrl != null && currentUrl.equals( failingUrl ) )
			{
				// Cancel the existing content since it probably contains the error page
				view.loadUrl( "about:blank" );
				// No dialog is shown while the activity is paused or finishing.
				if ( resumed && !isFinishing() )
				{
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder( Website646776.this );
					builder.setTitle( "No Internet connection" );
					builder.setMessage( "Please check your connection and try again." );
					builder.setPositiveButton( "Retry", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick( DialogInterface dialog, int which )
						{
							if ( currentUrl != null ) view.loadUrl( currentUrl );
						}
					} );
					builder.setNegativeButton( "Cancel", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick( DialogInterface dialog, int which )
						{
							dialog.dismiss();
						}
					} );
					builder.create().show();
				}
			}
		}

		private boolean launchIntentForUri( final Uri uri, final String scheme )
		{
			// lastUrl is set before launching, so an about:blank replay repeats this intent even
			// if the launch failed.
			lastUrl = uri.toString();
			try
			{
				final Intent intent = FeatureFlags.createIntentForScheme( uri, scheme );
				startActivity( intent );
			}
			catch (final Exception e)
			{
				Toast.makeText( getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT ).show();
				return false;
			}
			return true;
		}

		/**
		 * Returns false when no activity accepts the intent. An errorToastTextId of 0 turns off
		 * the toast.
		 */
		private boolean launchIntentAction( String action, Uri uri, int errorToastTextId )
		{
			lastUrl = uri.toString();
			try
			{
				Intent intent = new Intent( action, uri );
				Website646776.this.startActivity( intent );
			}
			catch (Exception e)
			{
				if ( errorToastTextId != 0 )
				{
					Toast.makeText( getApplicationContext(), errorToastTextId, Toast.LENGTH_SHORT ).show();
				}
				return false;
			}
			return true;
		}

		@Override
		public final void onLoadResource( WebView view, String url )
		{
		}

		@Override
		public final void onPageFinished( WebView view, String url )
		{
			pageLoading = false;
			if ( refreshItem != null ) android.support.v4.view.MenuItemCompat.setActionView( refreshItem, null );
			CookieSyncManager.getInstance().sync();
			if ( url.equals( "about:blank" ) ) view.clearHistory();
		}

		@Override
		public final void onPageStarted( WebView view, String url, Bitmap favicon )
		{
			if ( !url.equals( "about:blank" ) )
			{
				currentUrl = url;
			}
			pageLoading = true;
			updateRefreshItem();
		}

		/**
		 * Both error callbacks lead to handleLoadError. The request-based one also fires for
		 * subresources, which the currentUrl check filters out.
		 */
		@Override
		public final void onReceivedError( WebView view, int errorCode, String description, String failingUrl )
		{
			handleLoadError( view, failingUrl );
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public final void onReceivedError( WebView view, WebResourceRequest request, WebResourceError error )
		{
			handleLoadError( view, request.getUrl().toString() );
		}

		@TargetApi(Build.VERSION_CODES.O)
		@Override
		public final boolean onRenderProcessGone( WebView view, RenderProcessGoneDetail detail )
		{
			// Returning true tells the system the renderer loss was handled, so the app is not
			// killed. The dead WebView is destroyed and nulled, and the null checks elsewhere in
			// this class guard against that.
			if ( webView != null )
			{
				webView.destroy();
				webView = null;
			}
			return true ;
		}

		@Override
		public final WebResourceResponse shouldInterceptRequest( WebView view, String url )
		{
			return super.shouldInterceptRequest( view, url );
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public final boolean shouldOverrideUrlLoading( WebView view, WebResourceRequest request )
		{
			return handleUrlOverride( view, request.getUrl() );
		}

		@SuppressWarnings("deprecation")
		@Override
		public final boolean shouldOverrideUrlLoading( WebView view, String url )
		{
			// Null or empty URLs are stored in lastUrl and blocked from loading.
			if ( url == null || url.equals( "" ) )
			{
				lastUrl = url;
				return true;
			}
			return handleUrlOverride( view, Uri.parse( url ) );
		}
	}
}
