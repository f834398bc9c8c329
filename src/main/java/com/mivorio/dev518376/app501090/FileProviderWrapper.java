/*
 * Extends the support library FileProvider without adding any behavior of its own.
 */
package com.mivorio.dev518376.app501090;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider
{
}
