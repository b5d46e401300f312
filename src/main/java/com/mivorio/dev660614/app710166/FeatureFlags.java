/*
 * Holds fixed app switches and builds the share chooser that the share menu item opens.
 */
package com.mivorio.dev660614.app710166;

import android.content.Context;
import android.content.Intent;

final class FeatureFlags {
    /**
     * Setting a photo as wallpaper is on in this app.
     */
    static boolean isWallpaperDisabled() {
        return false;
    }

    /**
     * A chooser for a text that names the app.
     */
    static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The share text is a format string filled with the app's name, so the message names the
        // app in every translation.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, context.getString(R.string.app_name)));
        // The caller gets the chooser; the ACTION_SEND intent travels inside it as EXTRA_INTENT.
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
