/*
 * Serves the app's bundled assets through content URIs, using the URI path without its leading
 * slash as the asset name. openAssetFile and openTypedAssetFile return an asset file descriptor.
 * query returns a one-row cursor with the name, the size when known, the MIME type and a data
 * column. Every result is typed image/jpeg. Insert, update and delete change nothing, and the only
 * state is the AssetManager taken in onCreate.
 */
package com.mivorio.dev660614.app710166;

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
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
    private AssetManager assets;

    /**
     * Builds the exception text from a string resource with the URI filled in, read through the
     * application instance.
     */
    private static String fileNotFoundMessage(Uri uri)
    {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public String getType(Uri uri)
    {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public boolean onCreate()
    {
        // Stored once here; every open and query call reads assets through it.
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
    {
        String filename = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (filename == null)
            throw new FileNotFoundException(fileNotFoundMessage(uri));
        try
        {
            // AssetManager.openFd throws for assets stored compressed in the package. That
            // IOException, like a missing asset, ends in the FileNotFoundException below.
            return assets.openFd(filename);
        }
        catch (IOException e)
        {
        }
        throw new FileNotFoundException(fileNotFoundMessage(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
    {
        // No ParcelFileDescriptor is served here; content is only reachable through the
        // asset-descriptor methods above.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException
    {
        String filename = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (filename == null)
            throw new FileNotFoundException(fileNotFoundMessage(uri));
        try
        {
            return assets.openFd(filename);
        }
        catch (IOException e)
        {
        }
        throw new FileNotFoundException(fileNotFoundMessage(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        String filename = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        // Stays 0 when the path is empty or the asset cannot be opened, and in that case the SIZE
        // column is left out below.
        long   assetSize = 0;
        if (filename != null)
        {
            try
            {
                AssetFileDescriptor afd = assets.openFd(filename);
                if (afd != null)
                {
                    assetSize = afd.getLength();
                    // The descriptor is opened only to read its length, so it is closed straight
                    // away.
                    afd.close();
                }
            }
            catch (IOException e)
            {
            }
        }
        String[] columns;
        if (assetSize == 0)
            columns = new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA,};
        else
            columns = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA,};
        MatrixCursor cursor = new MatrixCursor(columns);
        // Row values follow the column order chosen above. The DATA column holds the last path
        // segment rather than a file path, so for ".../dir/a.jpg" both name and data are "a.jpg".
        if (assetSize == 0)
            cursor.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment(),});
        else
            cursor.addRow(new Object[] { uri.getLastPathSegment(), assetSize, "image/jpeg", uri.getLastPathSegment(),});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
