/*
 * Shows a swipeable pager of photos whose asset paths come from a string array, with menu actions
 * to toggle captions, share the current photo and set it as wallpaper. A state pager adapter
 * builds one viewer fragment per array entry and keeps weak references to live fragments, so a
 * caption toggle and the page-change callbacks can push the shared caption flag to every page.
 * Setting a wallpaper runs through a storage-write permission check, copies the asset to a
 * uniquely named file in the public Pictures folder, registers it with MediaStore and offers it to
 * a system chooser. When that chooser path cannot be used, the asset is streamed straight to
 * WallpaperManager. A wallpaper-changed receiver, registered in onCreate and unregistered in
 * onDestroy, shows a success toast only when a direct write set the pending flag.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery115870_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	private static final String CAPTION_STATE = "CaptionState";

	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	private int permissionRequestCode;
	/**
	 * Set just before a direct WallpaperManager write and cleared by the receiver or on an
	 * IOException, so the success toast confirms only this activity's writes and not wallpaper
	 * changes made elsewhere.
	 */
	private boolean wallpaperPending = false;

	private ImageLoader imageLoader = null;

	/**
	 * Read from the feature flag once, when the activity object is built; it gates the menu
	 * entries and setAsWallpaper.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsDefault = false;
	/**
	 * Caption state shared by every page; a fresh start uses captionsDefault, but a restored
	 * bundle without the key yields true.
	 */
	private boolean captionsVisible = captionsDefault;
	private boolean useIntentIndex = true;
	
	private Uri prepareImageFile(int index, boolean isWallpaper) {
		Uri uri = null;
		File file = null;
		final String assetFile = getPhotoPath(index);
		if (assetFile != "") {
			uri = Uri.parse(assetFile);
			if (uri != null) {
				final String segment = uri.getLastPathSegment();
				String fileName = segment.substring(segment.lastIndexOf("."));
				String fileExtension;
				if (isWallpaper) {
					if (segment != null && !"".equals(segment)) {
						fileExtension = segment.substring(segment.lastIndexOf("."));
						fileName = "wallpaper";
					}
					else {
						fileExtension = ".jpg";
						fileName = "wallpaper";
					}
				}
				else {
					if (segment != null && !"".equals(segment)) {
						fileName = segment;
						fileExtension = segment.substring(segment.lastIndexOf("."));
					}
					else {
						fileName = "image";
						fileExtension = ".jpg";
					}
				}
	
				File path;
				// From API 8 the platform's public Pictures directory is used; older versions
				// build the same path by hand under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Roronoa Zoro Wallpaper Art");
				} else {
					path = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Roronoa Zoro Wallpaper Art");
				}
				
				// A failed mkdirs shows up later as an IOException from the copy, and the catch
				// then returns null.
				if (!path.exists()) {
					path.mkdirs();
				}			
				final String filePath = path.getAbsolutePath();
				
				String uniqueFileUri = null;
				if (filePath != null) {
					uniqueFileUri = uniqueFileUri(filePath, fileName, fileExtension);
				}
				if (uniqueFileUri != null) {
					uri = Uri.parse(uniqueFileUri);
				}
				else {
					uri = null;
				}
				if (uri != null) {
				    file = new File(uri.getPath());
				}
			
				if (file != null) {		
				    try {
				    	// openFd needs the asset stored uncompressed in the package; if it throws,
				    	// the catch deletes the partial file and returns null.
				    	copyAssetToFile(getResources().getAssets().openFd(assetFile), file);
				    	
				    	// The scan broadcast asks the media scanner to index the new file so
				    	// galleries list it; setAsWallpaper inserts the row itself if the scan has
				    	// not done so yet.
				    	Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
				    	sendBroadcast(intent);				    	
				    }
				    catch (IOException ex) {
				    	ex.printStackTrace();
				    	file.delete();
				    	uri = null;
				    }
				}
	    	}
		}
		return (uri);
	}	
	
	private static String uniqueFileUri(String directory, String fileName, String fileExtension) {
		String filePath = fileName + fileExtension;
		File file = new File(directory, filePath);
		int buildNumber = 0;
		while (file.exists()) {
		    buildNumber++;
		    filePath = fileName + buildNumber + fileExtension;
		    file = new File(directory, filePath);
		}
		return ("file://" + directory + File.separator + filePath);
	}
	
	/**
	 * instantiateItem returns the fragment the adapter already holds for that page, or may create
	 * and add one. Indexes outside the page range, such as page + 1 on the last page, are ignored.
	 */
	private void updateFragmentCaption(int index, boolean captionsVisible, boolean animate) {
		if (index >= 0 && index < adapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment)adapter.instantiateItem(pager, index);
			if (fragment != null) {
				fragment.setCaptionVisible(captionsVisible, animate);
			}
		}
	}	
	
	/**
	 * Streams the asset in 8 KB chunks. Both streams are closed in finally, and any read, write or
	 * close error is logged and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor fileAsset, File outFile) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
		    int size = 8192;
		    byte[] data = new byte[size];
		    int countRead;
		    is = new BufferedInputStream(fileAsset.createInputStream());
		    os = new BufferedOutputStream(new FileOutputStream(outFile));

		    // read returns -1 at the end; only countRead bytes are written, because the last chunk
		    // is usually partial.
		    while ((countRead = is.read(data)) != -1) {
		    	os.write(data, 0, countRead);
		    }
		}
		catch(IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				if (is != null) {
			        is.close();
				}
			    if (os != null) {
			        os.close();
			    }
			}
			catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}	
	
	/**
	 * Returns a chooser that wraps ACTION_SEND for the photo, or null when sharing is off or the
	 * index has no photo. The stream URI is the app's content provider authority followed by the
	 * asset path, so receiving apps read the image through that provider rather than through a
	 * file.
	 */
	private Intent createShareIntent(int index) {
		Intent intent = null;
		if(shareEnabled) {
			Intent sendIntent = null;
			if(shareEnabled) {
				sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("image/jpeg");
    			String assetFile = getPhotoPath(index);
				if (assetFile != "") {
    				sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660614.app710166.provider.FileAssetProvider/" + assetFile));
				}
				else
					sendIntent = null;
    		}
    		else
    			sendIntent = null;
	    	if (sendIntent != null)
				intent = Intent.createChooser(sendIntent, getString(R.string.share_using));
		}
		return (intent);
	}	
	
	/**
	 * Maps a pager index to an asset path by putting the gallery folder before the array entry.
	 * Indexes out of range and empty entries give an empty string, which callers treat as no
	 * photo.
	 */
	private String getPhotoPath(int index) {
		String path = "";
		String[] picturePaths = getResources().getStringArray(R.array.Gallery115870_photo_files);
		if (index >= 0 && index < picturePaths.length) {
			String assetLocation = picturePaths[index];
			if (!"".equals(assetLocation)) {
				path = "Gallery115870/" + "gallery_710166_660614_115870" + "/" + assetLocation;
			}
		}
		return path;
	}	
	
	/**
	 * From API 9, or when the compat helper offers a chooser, the image is copied out, found or
	 * added in MediaStore, and offered through an ACTION_ATTACH_DATA chooser so the user picks the
	 * app that applies it. If no activity handles the chooser, the compat fallback or a direct
	 * WallpaperManager write is used. On older versions the asset stream goes straight to
	 * WallpaperManager.
	 */
	private void setAsWallpaper(int index) {
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.supportsChooser()) {
				if (wallpaperEnabled) {
					final String assetFile = getPhotoPath(index);
					if (assetFile != "") {
						Uri uri = prepareImageFile(index, wallpaperEnabled);
						if (uri == null) {
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}
						File file = new File(uri.getPath());
						final String filePath = file.getAbsolutePath();

						ContentResolver contentResolver = getContentResolver();
						// Looks up an existing MediaStore row by file path so that the chooser
						// gets a content URI; a file not indexed yet is inserted by hand just
						// below.
						Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
						Uri attachUri = null;
						if (cursor != null && cursor.moveToFirst()) {
							final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							attachUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else if (file.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, filePath);
							attachUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cursor != null) {
							cursor.close();
						}

						if (attachUri != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(attachUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							// The grant flags let the chosen app open the content URI.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							
	    					Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
	    					
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							
							try {
			    				this.startActivity(chooserIntent);
			    			} catch (ActivityNotFoundException e) {
			    				if (WallpaperCompat.hasFallback()) {
			    					WallpaperCompat.showFallback(this);
			    				} else {
			    					try {
			    						if (assetFile != "") {
				    						try (InputStream inputStream = this.getResources().getAssets().open(assetFile)) {
							                	// Set before the write so the receiver's toast
							                	// belongs to this write; the catch resets it so that
							                	// a later outside change shows no toast.
							                	wallpaperPending = true;
							    			    WallpaperManager.getInstance(this).setStream(inputStream);
							    			} catch (IOException e1) {
							    				wallpaperPending = false;
						    					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						    				}
				    					}
			    					} catch (NullPointerException ex) {
			   					}
			    				}
			    			}							
						}
					}
				}
			} else {
				final String assetFile = getPhotoPath(index);
				if (assetFile != "") {
					try (InputStream inputStream = getResources().getAssets().open(assetFile)) {
			        	wallpaperPending = true;
			    		WallpaperManager.getInstance(this).setStream(inputStream);
	    			} catch (IOException e1) {
	    				wallpaperPending = false;
	    				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	    			}
				}
			}
		}
	}
	
	/**
	 * Sets the wallpaper at once when write access is already granted. Otherwise it requests
	 * access, first showing a rationale dialog when the platform asks for one, and
	 * onRequestPermissionsResult resumes on request code 2. The field copy of the code is what the
	 * dialog listener uses.
	 */
	private void checkPermissionAndSetWallpaper() {
		final int requestCode = 2;
		permissionRequestCode = requestCode;
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				final String message = getString(R.string.file_save_permission_request);
				final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Gallery115870_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
								break;
		
							case DialogInterface.BUTTON_NEGATIVE:
								break;
						}
					}
				};
				
				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
				
				builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
			}
			else {
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, requestCode);
			}
		} 
		else {
			// Uses the page showing now, so the wallpaper follows the pager's current position.
			int currentItem = pager.getCurrentItem();
			setAsWallpaper(currentItem);
		}
	}
	
	private static MivorioActivity.PreferenceHelper settings = new MivorioActivity.PreferenceHelper();
	int selectedIndex = -1;
	PhotoPagerAdapter adapter;
	PhotoViewPager pager;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Dispatches on the menu group id that onCreateContextMenu assigned: group 1 sets the
	 * wallpaper and group 3 shares. Group 2 is consumed with no action, and any other group goes
	 * to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean handled = false;
		int currentItem = this.pager.getCurrentItem();
		if (currentItem != -1) {
			switch (item.getGroupId())
			{
				case 1:
		    		if (wallpaperEnabled) {
	    				checkPermissionAndSetWallpaper();
		    		}
		    		handled = true;
		    		break;
		    		
	    		case 2:
	    			handled = true;
	    			break;
	    		
		    	case 3:
	    			if (shareEnabled) {
		    			Intent intent = createShareIntent(currentItem);
		    	    	if (intent != null)
		    	    		startActivity(intent);
	    			}
	    			handled = true;
	    			break;
	    		
		    	default:
		    		handled = super.onContextItemSelected(item);
		    		break;
			}
		}
		else {
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}
	
	/**
	 * captionsVisible must be settled before the adapter exists, because getItem passes it into
	 * each new fragment.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		
		setUpActivity();
		
		if (savedInstanceState != null) {
			// A saved bundle that lacks the key gives true here, not captionsDefault.
			captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE, true);
		}
		else {
			captionsVisible = captionsDefault;
		}
		
		imageLoader = ImageLoader.create(this);
		
		IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperChangedFilter);
		
		adapter = new PhotoPagerAdapter(getSupportFragmentManager());
		
        pager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts a 16dp gap between pages into pixels for the current density; for example,
        // density 2.0 gives 32px.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        
        // The index_position extra opens the pager on that photo without animation; a missing
        // extra or -1 leaves the pager's default page.
        if (useIntentIndex) {
	        Bundle extras = getIntent().getExtras();
	        
	        int index = -1;
	        if (extras != null) {
			    index = extras.getInt("index_position", -1);
	
			    if (index != -1) {
			    	pager.showPage(index, false);
			    }
	        }
        }

		LinearLayout layout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdController.loadBanner(this, layout, AdConfig.Placement.CONTENT);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled)
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		if (shareEnabled)
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		
		if (menu != null) {
	        if (!captionsDefault) {
	        	menu.removeItem(R.id.captions);
	        }
	        
	        if (!wallpaperEnabled) {
	        	menu.removeItem(R.id.set_as_wallpaper);
	        }
        }
        
        if (shareEnabled) {
        	MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
	        if (item != null) {
	        	item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	        	item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}        
		
        return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; a receiver still registered when the activity
		// is destroyed would be leaked.
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
	    	case R.id.captions:
	    		captionsVisible = !captionsVisible;
	    		int currentItem = pager.getCurrentItem();
	    		
	    		// Animate the caption change on the current page
	    		updateFragmentCaption(currentItem, captionsVisible, true);
	    		
	    		// Go through all the other ones to turn their captions on or off
	    		for (int i = 0; i < adapter.getCount(); i++) {
	    			WeakReference<Fragment> reference = adapter.fragments.get(i);
	    			PhotoViewerFragment currentFragment = null;
	    			if (reference != null) {
    					currentFragment = (PhotoViewerFragment)reference.get();
	    			}
	    			
	    			if (i != currentItem && currentFragment != null) {
	    				currentFragment.setCaptionVisible(captionsVisible, false);
	    			}
	    		}
	    		break;
	    		
	    	case R.id.set_as_wallpaper:
				checkPermissionAndSetWallpaper();
				break;
				
	    	case R.id.share:
				Intent shareIntent = createShareIntent(pager.getCurrentItem());
				if (shareIntent != null)
					startActivity(shareIntent);
				break;
				
	    	default:
	    		handled = super.onOptionsItemSelected(item);
	            break;
		}
		return (handled);
	}	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pager.getCurrentItem());
				}
				break;
	
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}	
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE, true);
		}
		
		super.onRestoreInstanceState(savedInstanceState);
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putBoolean(CAPTION_STATE, captionsVisible);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected boolean isDetailActivity() {
		return(true);
	}
	
	@Override
	public String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}	
	
	@Override
	protected String getActivityType() {
		return "Photo";
	}
	
	@Override
	protected String getActivityTitle() {
		return getString(R.string.Gallery115870_activity_title);
	}
	
	@Override
	protected boolean checkSettings() {
		return(settings.check(this, "none"));
	}	
	
	@Override
	protected void setContentLayout() {
	    setContentView(R.layout.photo_main);
	}
	
	@Override
	protected int getThemeStyle() {
		//Pinned app bar as an override - support for full window image type only
		int theme = super.getThemeStyle();
		
		if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if (theme == R.style.DetailOverrides_UnpinnedNoImage)
			theme = R.style.DetailOverrides_PinnedNoImage;
		
		return theme;
	}	
	
	// ===== Photo Pager ===== //

	@Override	
	public void onPageScrollStateChanged(int page) { }

	@Override
	public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) { 	
        //Update both the current and the following page so neither misses the caption state
        //while scrolling.
		updateFragmentCaption(page, captionsVisible, false);
		// On the last page, page + 1 equals the count, and updateFragmentCaption skips it.
		updateFragmentCaption(page + 1, captionsVisible, false);
	}
	
	@Override
	public void onPageSelected(int page) {
		pager.selectionState = null;
		
		updateFragmentCaption(page, captionsVisible, false);
	}	
	
	/**
	 * The page count equals the length of the photo files array. The fragments map holds weak
	 * references keyed by position; each instantiateItem replaces the reference and each
	 * destroyItem clears it, so caption updates reach live fragments without keeping destroyed
	 * ones alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			WeakReference<Fragment> reference = fragments.get(position);
			if (reference != null) {
				reference.clear();
			}
		}
		
		@Override
		public int getCount() {
			return getResources().getStringArray(R.array.Gallery115870_photo_files).length;
		}
		
		@Override
		public Fragment getItem(int position) {
			PhotoViewerFragment fragment = null;
			Resources resources = getResources();
			if (resources != null) {
				String[] filesArray = resources.getStringArray(R.array.Gallery115870_photo_files);
				String[] titlesArray = resources.getStringArray(R.array.Gallery115870_photo_titles);
				String[] captionsArray = resources.getStringArray(R.array.Gallery115870_photo_captions);
				if (filesArray != null && titlesArray != null && captionsArray != null) {
					// The three arrays are read at the same position, so the titles and captions
					// arrays need at least as many entries as the files array.
					fragment = PhotoViewerFragment.newInstance("Gallery115870/" + "gallery_710166_660614_115870" + "/" + filesArray[position], titlesArray[position], captionsArray[position], captionsVisible, imageLoader);
				}
			}			
			return (fragment);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object obj = super.instantiateItem(container, position);
			if (obj != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
				WeakReference<Fragment> reference = fragments.get(position);
				if (reference != null) {
					reference.clear();
				}
				fragments.put(position, new WeakReference<Fragment>(fragment));
			}
			return (obj);
		}
	}	
	
	/**
	 * Runs on the main thread for every wallpaper change; the toast is shown only while a direct
	 * write is pending, and the flag is then cleared.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending)
            {
            	Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            	wallpaperPending = false;
            }
        }
    }
}
