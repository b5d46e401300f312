/*
 * Runnable that starts a stored Animation on a View held only through a WeakReference, so a queued
 * instance does not keep the view reachable.
 */
package com.mivorio.dev660614.app710166;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
	private final WeakReference<View> viewRef;
	private final Animation animation;
	
	public AnimationStarter(View view, Animation animation) {
		viewRef = new WeakReference<>(view);
		this.animation = animation;
	}
	
	@Override
	public final void run() {
        View view = this.viewRef.get();
        if (view == null) return;
        if (animation == null) return;
        // A GONE view is skipped, but an INVISIBLE one still gets the animation.
        if (view.getVisibility() == View.GONE) return;
        view.startAnimation(animation);
	}
}
