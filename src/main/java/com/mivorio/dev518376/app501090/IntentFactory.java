package com.mivorio.dev518376.app501090;

import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

public final class IntentFactory
{
	/**
	 * The URI an intent carries, with its scheme normalized when the flags ask for it.
	 */
	public static Uri prepareUri( Uri uri, int flags )
	{
		// Only bit 8 of flags counts. normalizeScheme lowercases the scheme, so "HTTP:" becomes
		// "http:".
		return BitFlags.isFlagSet( flags ) ? uri.normalizeScheme() : uri;
	}

	/**
	 * The URI handed to another app: the data URI of an intent: link, else the URI itself.
	 */
	public static Uri toExternalUri( Uri uri ) throws URISyntaxException
	{
		if ( "intent".equals( uri.getScheme() ) )
		{
			// The result is null when the intent: link carries no data URI.
			return Intent.parseUri( uri.toString(), Intent.URI_INTENT_SCHEME ).getData();
		}
		return uri;
	}
}
