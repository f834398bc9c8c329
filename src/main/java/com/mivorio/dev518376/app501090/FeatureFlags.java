package com.mivorio.dev518376.app501090;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class FeatureFlags
{
	public static final String	NAVIGATION_PAGE	= "com.mivorio.dev518376.app501090.NAVIGATION_PAGE";

	/**
	 * Starts the screen named by the host of a mivorio://Screen/page link, with the page in
	 * NAVIGATION_PAGE; false when this app has no such screen.
	 */
	public static boolean handleMivorioUri( Context context, Uri uri )
	{
		Intent intent = new Intent().setClassName( context, context.getPackageName() + "." + uri.getHost() );
		if ( intent.resolveActivityInfo( context.getPackageManager(), 0 ) == null )
		{
			return false;
		}
		// getPath keeps the leading slash, e.g. "/index.html".
		intent.putExtra( NAVIGATION_PAGE, uri.getPath() );
		context.startActivity( intent );
		return true;
	}

	public static void openInBrowser( Context context, String url )
	{
		context.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( url ) ) );
	}

	public static Intent createIntentForScheme( Uri uri, String scheme )
	{
		// Only smsto links need ACTION_SENDTO; every other scheme is opened with ACTION_VIEW.
		return new Intent( "smsto".equals( scheme ) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri );
	}
}
