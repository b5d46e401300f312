/*
 * Shows the photos listed in a string resource as a grid of square thumbnails loaded from the
 * assets folder. Tapping a thumbnail opens the Gallery115870_Content activity at that position,
 * and a long press offers set-as-wallpaper and share. Setting a wallpaper first needs
 * WRITE_EXTERNAL_STORAGE, and the chosen position is kept in selectedPosition across the
 * permission request. setAsWallpaper then either writes the asset straight to WallpaperManager, or
 * exports it to the pictures folder, registers it with MediaStore and hands it to an ATTACH_DATA
 * chooser. wallpaperSetPending links the direct writes to WallpaperChangeReceiver, which shows a
 * success toast, and sharing sends a content URI carrying the asset path.
 */
package com.mivorio.dev660614.app710166;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery115870 extends MivorioActivity
{
    /**
     * Filled in onCreate through ActivityHelper while it is still -1.
     */
    int                  pageIndex          = -1;
    PhotoGridAdapter     adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager  layoutManager;
    private   int        selectedIndex      = -1;
    /**
     * Read once when the activity is constructed. It decides whether the wallpaper menu entry
     * appears and whether the wallpaper actions run.
     */
    private   boolean    wallpaperEnabled   = !FeatureFlags.isWallpaperDisabled();
    private   boolean    shareEnabled       = true;
    /**
     * Raised just before a direct WallpaperManager write and lowered on failure or when the change
     * broadcast arrives, so only changes this activity started produce the success toast.
     */
    private   boolean    wallpaperSetPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Both values are computed in onCreate from the display size before the adapter exists.
     * ThumbnailHolder reads thumbnailSize for each cell's width and height.
     */
    private int   thumbnailSize = 0;
    private int   columnCount   = 0;
    /**
     * 1 selects the grid layout and its spacing decoration; 0 or any other value gives a vertical
     * list.
     */
    private int   layoutMode    = 1;
    /**
     * Adapter position chosen for a wallpaper, kept so that onRequestPermissionsResult can
     * continue after the permission dialog.
     */
    private int   selectedPosition;
    /**
     * Set to 2 before a permission request; onRequestPermissionsResult resumes the wallpaper
     * action only for code 2.
     */
    int           permissionRequestCode;
    private static PreferenceHelper settings = new PreferenceHelper();

    public Gallery115870()
    {
    }

    /**
     * Copies a photo asset into the public pictures folder under a free name and asks the media
     * scanner to index it. Returns null when the path is empty, the URI cannot be built or the
     * copy fails; a partial copy is deleted.
     */
    private Uri exportPhoto(int index, boolean isWallpaper)
    {
        Uri  exportedUri = null;
        File photoFile   = null;
        File rootDir     = null;
        String photoAssetPath = getPhotoPath(index);
        if (photoAssetPath != "")
        {
            Uri sourceUri = Uri.parse(photoAssetPath);
            if (sourceUri != null)
            {
                String filename  = sourceUri.getLastPathSegment();
                // The extension keeps its dot, so "sea.jpg" gives ".jpg".
                String extension = filename.substring(filename.lastIndexOf("."));
                if (isWallpaper)
                {
                    if (filename != null && !"".equals(filename))
                    {
                        extension = filename.substring(filename.lastIndexOf("."));
                        // Wallpaper exports are named "wallpaper" plus the photo's extension, so
                        // repeated exports become wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg
                        // and so on.
                        filename = "wallpaper";
                    }
                    else
                    {
                        extension = ".jpg";
                        filename = "wallpaper";
                    }
                }
                else
                {
                    if (filename == null || "".equals(filename))
                    {
                        extension = ".jpg";
                        filename = "image";
                    }
                }

                // getExternalStoragePublicDirectory exists from FROYO (API 8). Older systems build
                // the same Pictures path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    rootDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Roronoa Zoro Wallpaper Art");
                }
                else
                {
                    rootDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Roronoa Zoro Wallpaper Art");
                }
                if (!rootDir.exists())
                {
                    // The mkdirs result is not checked. If the folder cannot be created, the copy
                    // below throws and the catch block cleans up.
                    rootDir.mkdirs();
                }

                String fileUrl = rootDir.getAbsolutePath();
                if (fileUrl != null)
                    fileUrl = uniqueFileUrl(fileUrl, filename, extension);
                if (fileUrl != null)
                    exportedUri = Uri.parse(fileUrl);
                if (exportedUri != null)
                    photoFile = new File(exportedUri.getPath());

                if (photoFile != null)
                {
                    try
                    {
                        copyAssetToFile(getResources().getAssets().openFd(photoAssetPath), photoFile);
                        // Asks the media scanner to index the new file so it appears in other apps
                        // and in the MediaStore lookup that setAsWallpaper does.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportedUri));
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        // Removes a partly written file, and the null return tells the caller that
                        // the export failed.
                        photoFile.delete();
                        exportedUri = null;
                    }
                }
            }
        }
        return exportedUri;
    }

    /**
     * Maps a grid position to an asset path under a fixed directory and package folder, so an
     * entry "a.jpg" gives "Gallery115870/gallery_710166_660614_115870/a.jpg". An empty entry gives
     * "", which callers treat as no photo. Grid positions index this array directly, so it is read
     * in step with the photo_index_files array the adapter shows, and an index outside it throws.
     */
    private String getPhotoPath(int index)
    {
        String path;
        String assetDirectory  = "Gallery115870/";
        String assetPackage    = "gallery_710166_660614_115870";
        String[] photoPaths    = getResources().getStringArray(R.array.Gallery115870_photo_files);
        if (!"".equals(photoPaths[index]))
            path = assetDirectory + assetPackage + "/" + photoPaths[index];
        else
            path = "";
        return path;
    }

    private static String uniqueFileUrl(String baseDir, String baseName, String extension)
    {
        String aName = baseName + extension;
        File aFile = new File(baseDir, aName);
        // Append an increasing number until the name is free.
        for (int i = 0; aFile.exists(); aFile = new File(baseDir, aName))
            aName = baseName + ++i + extension;
        return "file://" + baseDir + File.separator + aName;
    }

    /**
     * Streams the asset into outFile in 8 KB chunks, creating or truncating the file. The finally
     * block closes the streams even when copying fails, and any IOException is logged and rethrown
     * so that exportPhoto can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File outFile) throws IOException
    {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try
        {
            byte[] buffer = new byte[8192];
            int read;
            bis = new BufferedInputStream(asset.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(outFile));
            while ((read = bis.read(buffer)) != -1)
                bos.write(buffer, 0, read);
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            throw ioe;
        }
        finally
        {
            try
            {
                if (bis != null)
                    bis.close();
                if (bos != null)
                    bos.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void setAsWallpaper(int index)
    {
        if (wallpaperEnabled)
        {
            // The direct write is used only below GINGERBREAD when WallpaperCompat reports no
            // chooser support. Every other device goes through the export and the ATTACH_DATA
            // chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.supportsChooser())
            {
                String photoAssetPath = getPhotoPath(index);
                if (photoAssetPath != "")
                {
                    try (InputStream is = getResources().getAssets().open(photoAssetPath))
                    {
                        // The flag is raised before setStream so the ACTION_WALLPAPER_CHANGED
                        // broadcast that follows finds it set.
                        wallpaperSetPending = true;
                        WallpaperManager.getInstance(this).setStream(is);
                    }
                    catch (IOException e)
                    {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else if (wallpaperEnabled)
            {
                String photoAssetPath = getPhotoPath(index);
                if (photoAssetPath != "")
                {
                    // wallpaperEnabled is true on this path, so exportPhoto names the copy
                    // "wallpaper".
                    Uri          exportedUri = exportPhoto(index, wallpaperEnabled);
                    if (exportedUri == null)
                    {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File         sourceFile  = new File(exportedUri.getPath());
                    Uri          photoUri    = null;
                    String       filename    = sourceFile.getAbsolutePath();
                    // Looks for a MediaStore row whose DATA column equals the exported file's
                    // absolute path. The scan requested during export runs separately, so the row
                    // may not exist yet.
                    String[]     columns     = {MediaStore.Images.Media._ID};
                    String       selection   = MediaStore.Images.Media.DATA + "=? ";
                    String[]     selectionArgs = { filename };
                    ContentResolver resolver = getContentResolver();
                    Cursor        cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            columns, selection, selectionArgs, null);
                    if (cursor != null && cursor.moveToFirst())
                    {
                        int imageID = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        // The content URI is the images collection URI followed by the row id, so
                        // id 42 gives that URI plus "/42".
                        photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageID));
                    }
                    else if (sourceFile.exists())
                    {
                        // With no row yet, a row pointing at the file path is inserted so the
                        // chooser still receives a content URI.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filename);
                        photoUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null)
                        cursor.close();

                    if (photoUri != null)
                    {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(photoUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The grant flags let the chosen app read and write the image through
                        // photoUri, and NEW_TASK starts the chooser in its own task.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try
                        {
                            startActivity(chooser);
                        }
                        catch (ActivityNotFoundException anfe)
                        {
                            // When no app accepts ATTACH_DATA, WallpaperCompat's fallback is shown
                            // if it has one. Otherwise the asset is written straight to
                            // WallpaperManager, as in the old-device branch.
                            if (WallpaperCompat.hasFallback())
                            {
                                WallpaperCompat.showFallback(this);
                            }
                            else
                            {
                                // No activity can take the image, so set the wallpaper directly.
                                try
                                {
                                    if (photoAssetPath != "")
                                    {
                                        try (InputStream is = getResources().getAssets().open(photoAssetPath))
                                        {
                                            wallpaperSetPending = true;
                                            WallpaperManager.getInstance(this).setStream(is);
                                        }
                                        catch (IOException e)
                                        {
                                            wallpaperSetPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                catch (NullPointerException e) { }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final boolean isDashboard()
    {
        return false;
    }

    @Override
    public final String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType()
    {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle()
    {
        return getString(R.string.Gallery115870_activity_title);
    }

    @Override
    protected final boolean checkSettings()
    {
        // The PreferenceHelper is static, so every instance of this activity shares one helper for
        // this check.
        return settings.check(this, "none");
    }

    @Override
    protected final void setContentLayout()
    {
        // Provides the recycler and contentAdLayout views that onCreate looks up; a missing
        // recycler just leaves the grid out.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * The item id carries the adapter position and the group id selects the action: 1 is wallpaper
     * and 3 is share, as set in ThumbnailHolder.onCreateContextMenu. An id of -1, which
     * getAdapterPosition gives for an unbound view, goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        int itemIndex = item.getItemId();
        if (itemIndex != -1)
        {
            int groupId = item.getGroupId();
            switch (groupId)
            {
                case 1:
                    if (wallpaperEnabled)
                    {
                        // The position and request code are stored before any permission request,
                        // because the answer arrives later in onRequestPermissionsResult and must
                        // know which photo to use.
                        permissionRequestCode = 2;
                        selectedPosition = itemIndex;

                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED)
                        {
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Show an expanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.

                                String message = getString(R.string.file_save_permission_request);
                                // Only the positive button requests the permission. Cancel reaches
                                // this listener too, but it falls through the switch, so nothing
                                // happens.
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int pos) {
                                        switch (pos) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery115870.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;
                                        }
                                    }
                                };
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                                builder.setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();

                            } else {

                                // No explanation needed, we can request the permission.

                                ActivityCompat.requestPermissions(this,
                                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                            }

                        }
                        else
                        {
                            // WRITE_EXTERNAL_STORAGE is already granted. Set the wallpaper.
                            setAsWallpaper(selectedPosition);

                        }

                    }
                    break;

                // Group 2 does nothing but is still reported as handled.
                case 2:
                    break;

                case 3:
                    if (shareEnabled)
                    {
                        Intent shareIntent = null;
                        if (shareEnabled)
                        {
                            Intent photoShareIntent = new Intent(Intent.ACTION_SEND);
                            photoShareIntent.setType("image/jpeg");
                            String imageAssetPath = getPhotoPath(itemIndex);
                            if (imageAssetPath != "")
                            {
                                // The path after the authority is the asset path, which
                                // FileAssetProvider turns back into an asset name by dropping the
                                // leading slash. The receiving app reads the image through that
                                // provider.
                                photoShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660614.app710166.provider.FileAssetProvider/" + imageAssetPath));
                                shareIntent = Intent.createChooser(photoShareIntent, getString(R.string.share_using));
                            }
                        }
                        // shareIntent stays null when the photo entry is empty, and then nothing
                        // is started.
                        if (shareIntent != null)
                            startActivity(shareIntent);
                    }
                    break;

                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        else
        {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver stays registered for the whole life of the activity, and onDestroy
        // unregisters it.
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        if (pageIndex == -1)
            pageIndex = ActivityHelper.getActivityIndex(this);
        setUpActivity();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null)
        {
            WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Thumbnails aim at a third of the shorter screen side, then the width is split evenly
            // among whole columns. For 1920 x 1080 this gives 360 px, 1920 / 360 = 5 columns with
            // a remainder, so 6 columns of 320 px. For 1080 x 1920 it gives 3 columns of 360 px.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double)display.getWidth() / thumbnailSize)
                ++columnCount;
            thumbnailSize = display.getWidth() / columnCount;
            // Tells RecyclerView that changes to its items do not change its own size, so it can
            // skip some relayout.
            recyclerView.setHasFixedSize(true);

            switch (layoutMode)
            {
                case 0: // list
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1: // grid
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoGridAdapter(this);
            if (layoutMode == 1)
                recyclerView.addItemDecoration(new SpacingItemDecoration(this));
            recyclerView.setAdapter(adapter);
        }

        // The banner is loaded even when the recycler view is missing.
        AdController.loadBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults)
    {
        // Code 2 is the wallpaper request made in onContextItemSelected. On a grant the stored
        // selectedPosition is used; on a denial or cancellation nothing is done. Other codes go to
        // the superclass.
        switch (requestCode) {
            case 2:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // WRITE_EXTERNAL_STORAGE granted. Set the wallpaper.
                    setAsWallpaper(selectedPosition);

                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Binds one thumbnail per entry of the photo_index_files array. ThumbnailHolder creates the
     * cells and ImageLoader supplies the images.
     */
    public final class PhotoGridAdapter
        extends RecyclerView.Adapter
    {
        private Context context;
        private final LayoutInflater inflater;
        int                           resourceId = R.array.Gallery115870_photo_index_files;
        Resources                     resources  = getResources();
        /**
         * Field initialisers run before the constructor body and use the outer activity's
         * getResources, so the adapter must be built once the activity has resources, as it is in
         * onCreate.
         */
        String[]                      photoNames = resources.getStringArray(resourceId);
        private ImageLoader           imageLoader = null;

        /**
         * Holds one grid cell. Its click and context-menu handlers read getAdapterPosition when
         * the event happens, not when the cell was bound.
         */
        public final class ThumbnailHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView)
            {
                super(itemView);
                itemView.setOnClickListener(this);
                // The context menu is attached only when at least one of its two entries would
                // appear.
                if (wallpaperEnabled || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);
                thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                    thumbnail.setLayoutParams(new android.widget.LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
            }

            @Override
            public final void onClick(View view)
            {
                final int imageIndex = getAdapterPosition();
                try
                {
                    // The target activity is looked up by name at run time; if the class is
                    // absent, the tap does nothing.
                    final Class<?> cls = Class.forName("com.mivorio.dev660614.app710166.Gallery115870_Content");
                    Intent intent = new Intent(Gallery115870.this, cls);
                    // CLEAR_TOP reuses an existing content activity in the task and removes the
                    // activities above it. The index extra tells it which photo to show.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", imageIndex);
                    ActivityLauncher.start(Gallery115870.this, intent);
                }
                catch (ClassNotFoundException cnfe)
                {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                int itemIndex = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                // Group ids 1 and 3 are the values onContextItemSelected switches on, and the item
                // id is the adapter position.
                if (wallpaperEnabled)
                    menu.add(1, itemIndex, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3, itemIndex, 0, R.string.photo_context_menu_share);
            }
        }

        public PhotoGridAdapter(Context forContext)
        {
            super();
            context = forContext;
            inflater = LayoutInflater.from(forContext);
            imageLoader = ImageLoader.create(forContext);
        }

        @Override
        public final int getItemCount()
        {
            // The item count follows the thumbnail array, while wallpaper and share read the
            // photo_files array at the same position.
            return photoNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            BitmapDrawable icon = null;
            ThumbnailHolder galleryHolder = (ThumbnailHolder)holder;
            if (galleryHolder != null)
                if (galleryHolder.thumbnail != null)
                {
                    String photoAssetPath = "Gallery115870/gallery_710166_660614_115870/" + photoNames[position];
                    ImageViewLoadCallback callback = new ImageViewLoadCallback(galleryHolder.thumbnail, photoAssetPath);
                    // The tag records which path this view is waiting for before the load starts.
                    // When the loader returns a drawable at once, it is shown and the tag is
                    // cleared; otherwise the image is left to the callback built with this view
                    // and path.
                    galleryHolder.thumbnail.setTag(photoAssetPath);
                    icon = imageLoader.load(photoAssetPath, callback);
                    if (icon != null)
                    {
                        galleryHolder.thumbnail.setImageDrawable(icon);
                        galleryHolder.thumbnail.setTag(null);
                    }
                }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater customInflater = LayoutInflater.from(parent.getContext());
            // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
            View convertView = customInflater.inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(convertView);
        }
    }

    /**
     * Receives every ACTION_WALLPAPER_CHANGED broadcast while it is registered. It shows the toast
     * only when this activity raised wallpaperSetPending, then lowers the flag so later changes
     * stay silent.
     */
    private final class WallpaperChangeReceiver
        extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context forContext, Intent forIntent)
        {
            if (wallpaperSetPending)
            {
                Toast.makeText(forContext, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

}
