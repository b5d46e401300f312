package android.app.wallpaper;

/**
 * Empty: Robolectric 4.18.1's wallpaper shadow names this class, which the SDK 35 runtime lacks.
 */
public class WallpaperDescription {
}
