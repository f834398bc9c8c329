package com.mivorio.dev518376.app501090;

import android.content.Context;
import android.content.res.Configuration;

public final class AppInfo
{
	/**
	 * The night mode of the context, one of the Configuration.UI_MODE_NIGHT_* values.
	 */
	public static int getAppMode( Context context )
	{
		// Masking drops the UI_MODE_TYPE bits, so only the night setting is left.
		return context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
	}
}
