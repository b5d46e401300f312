/*
 * Stand-in for the ad network's interstitial: there is no network here, so a requested ad never
 * loads. Each request is written to the log.
 */
package ads.standin;

import android.util.Log;

public class InterstitialAd {
    public void load() {
        Log.i("AdNetwork", "interstitial requested");
    }

    public boolean isLoaded() {
        return false;
    }
}
