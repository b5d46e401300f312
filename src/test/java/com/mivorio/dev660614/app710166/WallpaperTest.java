/*
 * Tests set-as-wallpaper from the grid's long-press menu, where it is group 1, and from the
 * viewer's menu item. With write permission, the photo's asset is copied into a folder under the
 * public Pictures directory. A chooser wrapping ACTION_ATTACH_DATA on a MediaStore images URI is
 * then started, and assertAttachChooser checks both. Without the permission, a request with code 2
 * is made, either directly or after an explanation dialog. A granted result carries on with the
 * photo asked for. chooseFromLongPress is also used by ShareTest.
 */
package com.mivorio.dev660614.app710166;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Where exported copies are written; assertAttachChooser compares files here with the assets
     * byte for byte.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Roronoa Zoro Wallpaper Art");

    @Test
    public void setAsWallpaperFromGridAndViewer() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery115870 grid = Robolectric.buildActivity(Gallery115870.class).setup().get();
        chooseFromLongPress(grid, 1, 1);
        assertAttachChooser(grid, "wallpaper.jpg", "orange_square.jpg");
        // Exporting the same photo again writes wallpaper1.jpg rather than overwriting
        // wallpaper.jpg, and the viewer's export after it gets wallpaper2.jpg.
        chooseFromLongPress(grid, 1, 1);
        assertAttachChooser(grid, "wallpaper1.jpg", "orange_square.jpg");

        Intent open = new Intent(app, Gallery115870_Content.class).putExtra("index_position", 3);
        Gallery115870_Content viewer = Robolectric.buildActivity(Gallery115870_Content.class, open).setup().get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertAttachChooser(viewer, "wallpaper2.jpg", "green_diamond.jpg");
    }

    @Test
    public void noAppForTheChooserSetsTheWallpaperAndToastsOnChange() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, starting an intent that no activity resolves throws, so the
        // chooser cannot start.
        shadowOf(app).checkActivities(true);
        Gallery115870 grid = Robolectric.buildActivity(Gallery115870.class).setup().get();
        chooseFromLongPress(grid, 4, 1);
        // The success toast follows the wallpaper-changed broadcast, which the test sends itself;
        // idling lets the receiver run.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionTheRequestIsMadeAndAGrantResumesThePhoto() throws Exception {
        Gallery115870 grid = Robolectric.buildActivity(Gallery115870.class).setup().get();
        chooseFromLongPress(grid, 2, 1);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(grid).getLastRequestedPermission().requestedPermissions[0]);
        // Nothing may be exported before the grant: the folder is absent or empty.
        assertTrue(!folder.exists() || folder.list().length == 0);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer permission requests, so the result is delivered by hand with
        // the same code 2; the photo at position 2 must still be exported.
        grid.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertAttachChooser(grid, "wallpaper.jpg", "yellow_triangle.jpg");
    }

    @Test
    public void afterADenialTheViewerExplainsFirstAndItsOkRequestsThePermission() throws Exception {
        // A rationale to show stands for an earlier denial: the viewer must explain first and make
        // no request until the dialog's OK.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Intent open = new Intent(app, Gallery115870_Content.class).putExtra("index_position", 5);
        Gallery115870_Content viewer = Robolectric.buildActivity(Gallery115870_Content.class, open).setup().get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(viewer).getLastRequestedPermission());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The support dialog's button click goes through a handler message, so the looper must run
        // before the request is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertAttachChooser(viewer, "wallpaper.jpg", "violet_square.jpg");
    }

    /** Long-presses the thumbnail at the position and picks the item of the group from its menu. */
    static void chooseFromLongPress(Gallery115870 grid, int position, int group) {
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        ContextMenuBuilder menu = new ContextMenuBuilder(grid);
        recycler.findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group)
                grid.onContextItemSelected(item);
        }
    }

    private void assertAttachChooser(android.app.Activity activity, String exported, String asset) throws Exception {
        // Takes the next recorded intent off the queue, so it checks the export just made.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        try (InputStream in = app.getAssets().open("Gallery115870/gallery_710166_660614_115870/" + asset)) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(folder, exported).toPath()));
        }
    }
}
