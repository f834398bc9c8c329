package com.mivorio.dev518376.app501090;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells whether a screen's parent screens exist in this app; each answer is kept by its key.
 */
public class NavigationChecker
{
	private final Map<String, Boolean>	answers	= new HashMap<String, Boolean>();

	public boolean isReachable( MivorioActivity activity, String key )
	{
		// A cached false is returned without asking again, so the answer for a key is fixed after
		// the first call.
		Boolean reachable = answers.get( key );
		if ( reachable == null )
		{
			// An empty parent list leaves the answer false.
			reachable = false;
			for ( String className : activity.getParentClassNamesArray() )
			{
				// Asked the same way as FeatureFlags.handleMivorioUri asks for a screen.
				if ( new Intent().setClassName( activity, className ).resolveActivityInfo( activity.getPackageManager(), 0 ) != null )
				{
					reachable = true;
					break;
				}
			}
			answers.put( key, reachable );
		}
		return reachable;
	}
}
