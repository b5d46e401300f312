/*
 * Every screen start goes through AdController's shared interstitial, wrapped in a
 * StartActivityRunnable that the interstitial runs when its state says.
 */
package com.mivorio.dev660614.app710166;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {
    /**
     * Starts the screen through the interstitial, which runs the start at once when no ad is
     * loaded.
     */
    static void start(Activity activity, Intent intent) {
        AdController.showInterstitial(new StartActivityRunnable(activity, intent));
    }
}
