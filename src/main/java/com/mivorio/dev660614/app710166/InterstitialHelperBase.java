/*
 * Runs a caller's action around an interstitial ad according to the state that subclasses report:
 * first, at once when no ad is loaded, after the ad closes, or after it closes or fails.
 * Subclasses supply the ad checks and loading and call onAdClosed or onAdFailed from their ad
 * callbacks. Each path ends by telling the ad controller that the interstitial finished. Static
 * fields hold audio state shared with the receiver.
 */
package com.mivorio.dev660614.app710166;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static boolean audioPausedByApp = false;
    static AudioItem currentAudioItem;
    boolean enabled = true;
    private Runnable pendingAction;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;

    protected abstract int getAdState();
    protected abstract boolean canShowAd(Activity activity);
    protected abstract boolean isAdReady();
    protected abstract boolean isAdLoaded();

    protected abstract void loadAd();

    /**
     * Clearing before the run means the action runs at most once, even when several callbacks fire,
     * and an action that the running one stores through showInterstitial is kept.
     */
    private void runPendingAction(){
        if (pendingAction != null){
            Runnable action = pendingAction;
            pendingAction = null;
            action.run();
        }
    }
    /**
     * Returns whether an ad was loaded. With RUN_FIRST the action runs at once and pendingAction
     * becomes null, so the second check cannot run it again.
     */
    public final boolean showInterstitial(Runnable action) {
    	pendingAction = action;
    	
		if (getAdState() == InterstitialState.RUN_FIRST) {
    		runPendingAction();
    		AdController.onInterstitialFinished();
		}

        boolean isAdLoaded = isAdLoaded();

        // With no loaded ad, or with RUN_IMMEDIATELY, the action runs now; otherwise it waits in
        // pendingAction for onAdClosed or onAdFailed.
        if (!isAdLoaded || getAdState() == InterstitialState.RUN_IMMEDIATELY) {
			runPendingAction();
	    	AdController.onInterstitialFinished();
        }
        
        return isAdLoaded;
    }

    protected void onAdDismissed() {
    
    }

    protected final void onAdClosed() {
    	if (getAdState() == InterstitialState.RUN_ON_CLOSE || getAdState() == InterstitialState.RUN_ON_CLOSE_OR_FAIL) {
    		runPendingAction();
    	}
    	AdController.onInterstitialFinished();
    }

    protected final void onAdFailed() {
        // For other states the action stays stored until the next showInterstitial replaces it.
        if (getAdState() == InterstitialState.RUN_ON_CLOSE_OR_FAIL) {
        	runPendingAction();
        }
        AdController.onInterstitialFinished();
    }

    /**
     * When a Paused playback state arrives while audioPausedByApp is set, it stores the
     * broadcast's audio item and clears the flag.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                final String action = intent.getAction();
                if ("".equals(action)) {
                    String state = intent.getStringExtra("");
                    switch (Player.PlaybackState.valueOf(state)) {
                        case Paused:
                            if (audioPausedByApp) {
                                currentAudioItem = intent.getParcelableExtra("");
                                audioPausedByApp = false;
                            }
                            break;
                    }
                }
            }
        }
    }
}
