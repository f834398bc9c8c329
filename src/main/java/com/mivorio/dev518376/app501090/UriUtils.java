package com.mivorio.dev518376.app501090;

import android.net.Uri;

public final class UriUtils
{
	private static final String	ASSET_PREFIX	= "file:///android_asset/";

	public static boolean isMivorioUri( Uri uri )
	{
		return "mivorio".equals( uri.getScheme() );
	}

	public static String toDisplayString( Uri uri )
	{
		// For display only: "%20" shows as a space, so the result need not parse back to the same
		// URI.
		return Uri.decode( uri.toString() );
	}

	public static String formatForDisplay( String url )
	{
		return url.startsWith( ASSET_PREFIX ) ? url.substring( ASSET_PREFIX.length() ) : url;
	}

	/**
	 * True for a page of the bundled site.
	 */
	public static boolean isInternalUrl( Uri uri )
	{
		return uri.toString().startsWith( ASSET_PREFIX );
	}

	/**
	 * The tel: URI of the number, without the "//" a page may put after "tel:".
	 */
	public static Uri toTelUri( Uri uri )
	{
		String number = uri.getSchemeSpecificPart();
		return Uri.fromParts( "tel", number.startsWith( "//" ) ? number.substring( 2 ) : number, null );
	}
}
