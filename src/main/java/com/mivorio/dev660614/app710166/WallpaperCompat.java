/*
 * Answers the wallpaper flow's questions with fixed values and can open the system wallpaper
 * picker.
 */
package com.mivorio.dev660614.app710166;

import android.app.Activity;
import android.content.Intent;

final class WallpaperCompat {
    /**
     * Below Gingerbread the asset goes straight to WallpaperManager rather than to a chooser.
     */
    static boolean supportsChooser() {
        return false;
    }

    /**
     * No fallback screen is used, so a chooser that no app takes sets the wallpaper directly.
     */
    static boolean hasFallback() {
        return false;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    static void showFallback(Activity activity) {
        // ACTION_SET_WALLPAPER lets the user pick among the apps that set wallpapers; with no such
        // app, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
