/*
 * Checks that sharing from the grid's long-press menu and from the viewer's menu item both start a
 * chooser around an ACTION_SEND of type image/jpeg. Its stream must be a FileAssetProvider URI
 * that gives the asset's exact bytes when read through the resolver. The second test queries the
 * provider directly: metadata, type, a typed descriptor, and the error for a missing file.
 */
package com.mivorio.dev660614.app710166;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Provider URIs are this prefix plus the asset's path inside the assets, so the path part
     * mirrors FOLDER and the file name.
     */
    private static final String AUTHORITY = "content://com.mivorio.dev660614.app710166.provider.FileAssetProvider/";
    private static final String FOLDER = "Gallery115870/gallery_710166_660614_115870/";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Test
    public void shareFromGridAndViewerSendsThePhotoThroughTheProvider() throws Exception {
        Gallery115870 grid = Robolectric.buildActivity(Gallery115870.class).setup().get();
        // Group 3 of position 0's menu is the share action, which the check below ties to
        // red_circle.jpg.
        WallpaperTest.chooseFromLongPress(grid, 0, 3);
        assertSharedPhoto(grid, "red_circle.jpg");

        Intent open = new Intent(app, Gallery115870_Content.class).putExtra("index_position", 2);
        Gallery115870_Content viewer = Robolectric.buildActivity(Gallery115870_Content.class, open).setup().get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharedPhoto(viewer, "yellow_triangle.jpg");
    }

    @Test
    public void providerServesAssetsAndRefusesMissingOnes() throws Exception {
        Uri uri = Uri.parse(AUTHORITY + FOLDER + "blue_circle.jpg");
        byte[] asset = assetBytes("blue_circle.jpg");
        // The single row must give the name, a size equal to the asset's byte count, and the mime
        // type.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("blue_circle.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try (AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(uri, "image/*", null);
             InputStream in = typed.createInputStream()) {
            assertArrayEquals(asset, in.readAllBytes());
        }

        Uri missing = Uri.parse(AUTHORITY + FOLDER + "none.jpg");
        // fail() makes the test fail if the missing asset opens; the exception's message must be
        // the unable_to_open_file text formatted with the URI.
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException expected) {
            assertEquals(app.getString(R.string.unable_to_open_file, missing), expected.getMessage());
        }
    }

    private void assertSharedPhoto(Activity activity, String asset) throws Exception {
        // getNextStartedActivity takes the recorded intent off the queue, so each call checks the
        // one share just made.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(AUTHORITY + FOLDER + asset, stream.toString());
        try (InputStream in = resolver.openInputStream(stream)) {
            assertArrayEquals(assetBytes(asset), in.readAllBytes());
        }
    }

    private byte[] assetBytes(String name) throws Exception {
        try (InputStream in = app.getAssets().open(FOLDER + name)) {
            return in.readAllBytes();
        }
    }
}
