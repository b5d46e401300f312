/*
 * One static interstitial serves every screen. Activity creation and each finished show both call
 * readyInterstitial, which loads an ad only when none is loaded, so repeated calls cost no extra
 * request. Screens reach the ad through showInterstitial. loadBanner adds a banner to a caller's
 * layout and logs one banner view for each banner added.
 */
package com.mivorio.dev660614.app710166;

import android.app.Activity;
import android.widget.LinearLayout;

import ads.standin.BannerView;
import ads.standin.InterstitialAd;

/**
 * Puts banners into screens and keeps the app's interstitial ready.
 */
final class AdController {
    /**
     * Created once with the class and shared by all screens, so its loaded state outlives any
     * single activity.
     */
    private static final InterstitialHelperBase interstitial = new NetworkInterstitial();

    /**
     * Adds a banner to the layout, when there is one, and logs its view.
     */
    static void loadBanner(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
        // A screen without an ad layout gets no banner and logs no banner view.
        if (layout != null) {
            layout.addView(new BannerView(activity));
            Analytics.trackBannerAdView();
        }
    }

    /**
     * Runs the action around the interstitial; returns whether an ad was loaded.
     */
    static boolean showInterstitial(Runnable action) {
        return interstitial.showInterstitial(action);
    }

    static void onActivityCreated() {
        readyInterstitial();
    }

    /**
     * The shown or skipped interstitial is used up, so the next one is requested.
     */
    static void onInterstitialFinished() {
        readyInterstitial();
    }

    private static void readyInterstitial() {
        if (!interstitial.isAdLoaded())
            interstitial.loadAd();
    }

    /**
     * The interstitial of the ad network: the action runs once the ad is closed or fails.
     */
    private static final class NetworkInterstitial extends InterstitialHelperBase {
        private final InterstitialAd ad = new InterstitialAd();

        @Override
        protected int getAdState() {
            return InterstitialState.RUN_ON_CLOSE_OR_FAIL;
        }

        @Override
        protected boolean canShowAd(Activity activity) {
            // A finishing activity can't host the ad, so the show is refused even when an ad is
            // loaded.
            return !activity.isFinishing() && isAdReady();
        }

        @Override
        protected boolean isAdReady() {
            // enabled comes from InterstitialHelperBase; both it and the network's loaded state
            // must hold.
            return enabled && isAdLoaded();
        }

        @Override
        protected boolean isAdLoaded() {
            return ad.isLoaded();
        }

        @Override
        protected void loadAd() {
            ad.load();
        }
    }
}
