/*
 * Robolectric tests of two content providers reached through the ContentResolver. One serves files
 * from the app's assets at ASSETS, with a MIME type, metadata columns and FileNotFoundException
 * for bad paths. The other is the support FileProvider, which shares files from the app's files
 * directory.
 */
package com.mivorio.dev518376.app501090;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest
{
	/**
	 * The path after this authority is read as an asset path, so ASSETS +
	 * "/Website646776/logo.jpg" opens that asset.
	 */
	static final String	ASSETS	= "content://com.mivorio.dev518376.app501090.assets";

	Application			app		= RuntimeEnvironment.getApplication();
	ContentResolver		resolver	= app.getContentResolver();

	/**
	 * Copies 4096-byte chunks until read returns -1, then closes the stream, so callers never
	 * close it themselves.
	 */
	static byte[] read( InputStream in ) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for ( int n; ( n = in.read( buffer ) ) != -1; )
			out.write( buffer, 0, n );
		in.close();
		return out.toByteArray();
	}

	@Test
	public void assetProviderServesTheLogo() throws Exception
	{
		Uri logo = Uri.parse( ASSETS + "/Website646776/logo.jpg" );
		// The expected bytes come straight from AssetManager, so equal arrays show the provider
		// serves the asset unchanged.
		byte[] expected = read( app.getAssets().open( "Website646776/logo.jpg" ) );
		assertArrayEquals( expected, read( resolver.openAssetFileDescriptor( logo, "r" ).createInputStream() ) );
		assertEquals( "image/jpeg", resolver.getType( logo ) );

		// A null projection still yields one row; DATA holds just the file name, not the asset
		// path.
		Cursor cursor = resolver.query( logo, null, null, null, null );
		assertEquals( 1, cursor.getCount() );
		cursor.moveToFirst();
		assertEquals( "logo.jpg", cursor.getString( cursor.getColumnIndexOrThrow( MediaStore.MediaColumns.DISPLAY_NAME ) ) );
		assertEquals( expected.length, cursor.getLong( cursor.getColumnIndexOrThrow( MediaStore.MediaColumns.SIZE ) ) );
		assertEquals( "image/jpeg", cursor.getString( cursor.getColumnIndexOrThrow( MediaStore.MediaColumns.MIME_TYPE ) ) );
		assertEquals( "logo.jpg", cursor.getString( cursor.getColumnIndexOrThrow( MediaStore.MediaColumns.DATA ) ) );
		cursor.close();
	}

	@Test
	public void assetProviderRefusesMissingAssetsAndPaths() throws Exception
	{
		// A missing asset and the bare authority with no path are both tried through the plain and
		// the typed open calls.
		for ( String uri : Arrays.asList( ASSETS + "/Website646776/missing.jpg", ASSETS ) )
		{
			for ( boolean typed : new boolean[] { false, true } )
			{
				try
				{
					if ( typed )
						resolver.openTypedAssetFileDescriptor( Uri.parse( uri ), "image/*", null );
					else
						resolver.openAssetFileDescriptor( Uri.parse( uri ), "r" );
					fail( uri );
				}
				catch (FileNotFoundException e)
				{
					// The message holds the full requested URI, with or without a path.
					assertEquals( "Unable to open file " + uri, e.getMessage() );
				}
			}
		}
		// With no path there is no size.
		Cursor cursor = resolver.query( Uri.parse( ASSETS ), null, null, null, null );
		assertEquals( 1, cursor.getCount() );
		// getColumnIndex returns -1 for an absent column, so the pathless row has no SIZE column.
		assertEquals( -1, cursor.getColumnIndex( MediaStore.MediaColumns.SIZE ) );
		cursor.close();
	}

	@Test
	public void fileProviderSharesTheFilesDirectory() throws Exception
	{
		File file = new File( app.getFilesDir(), "note.txt" );
		FileOutputStream out = new FileOutputStream( file );
		out.write( "hello".getBytes( "UTF-8" ) );
		out.close();
		// getUriForFile throws IllegalArgumentException unless this authority is declared and the
		// file's directory is in its paths, so success shows the files directory is shared.
		Uri uri = FileProvider.getUriForFile( app, "com.mivorio.dev518376.app501090.fileprovider", file );
		assertEquals( "com.mivorio.dev518376.app501090.fileprovider", uri.getAuthority() );
		assertEquals( "hello", new String( read( resolver.openInputStream( uri ) ), "UTF-8" ) );
	}
}
