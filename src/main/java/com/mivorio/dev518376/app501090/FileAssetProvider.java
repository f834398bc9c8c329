/*
 * Serves files packaged in the app's assets through content URIs. The URI path, without its
 * leading slash, is used as the asset name. onCreate must run first to capture the AssetManager
 * that openAssetFile, openTypedAssetFile and query read. Both open methods return the
 * AssetManager's descriptor as is, and turn an empty path or any open failure into
 * FileNotFoundException with a localized message. query opens the asset only to learn its length
 * and builds a one-row cursor, and every result is labelled image/jpeg. Insert, update, delete and
 * openFile return 0 or null.
 */
package com.mivorio.dev518376.app501090;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate, and read by every open and query call, so it is null until the provider has
     * been created.
     */
    private AssetManager assetManager;

    /**
     * Formats the unable_to_open_file string with the URI through the application singleton,
     * giving both thrown errors the same message.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Always reports JPEG images.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Drops the leading "/" so "/img/a.jpg" becomes the asset name "img/a.jpg"; an empty path
        // gives null.
        String filePath = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (filePath == null)
        {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            // openFd throws IOException when no asset has that name or the asset is stored
            // compressed, and both cases become FileNotFoundException below.
            return assetManager.openFd(filePath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String filePath = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (filePath == null)
        {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        // mimeTypeFilter and opts are never checked, so any requested type gets the same
        // descriptor as openAssetFile.
        try {
            return assetManager.openFd(filePath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Returns a single row with display name, mime type and data; the size column is
        // included only when the asset's length is known and non-zero.
        long fileSize = 0;
        String filePath = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (filePath != null) {
            try {
                // The descriptor is opened only to read its length and is closed right away. A
                // failed open or close is swallowed and leaves fileSize at 0.
                AssetFileDescriptor assetFileDescriptor = assetManager.openFd(filePath);
                if (assetFileDescriptor != null) {
                    fileSize = assetFileDescriptor.getLength();
                    try {
                        assetFileDescriptor.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (IOException ignored) {
            }
        }


        String[] columnsAvailable = new String[]{
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA
        };

        // For a 2048-byte asset this picks the four-column layout with SIZE second, and the row
        // built below must keep that same order.
        if (fileSize != 0) {
            columnsAvailable = new String[]{
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };

        }

        MatrixCursor matrixCursor = new MatrixCursor(columnsAvailable);


        Object[] row;
        if (fileSize == 0) {
            row = new Object[]{
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            };

        } else {
            row = new Object[]{
                    uri.getLastPathSegment(),
                    fileSize,
                    "image/jpeg",
                    uri.getLastPathSegment()
            };

        }
        // This single row is added even when the asset could not be opened.
        matrixCursor.addRow(row);

        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
