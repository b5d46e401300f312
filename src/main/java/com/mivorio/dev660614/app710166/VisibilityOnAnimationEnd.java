/*
 * Animation listener that hides a view with GONE when the animation ends. The view is held weakly,
 * so the listener does not keep it alive, and a collected view is skipped.
 */
package com.mivorio.dev660614.app710166;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityOnAnimationEnd implements Animation.AnimationListener {
    final WeakReference<View> viewRef;
    final int visibility;

    public VisibilityOnAnimationEnd(View v) {
        viewRef = new WeakReference<>(v);
        // The constructor always picks GONE, so the view is never left merely invisible.
        visibility = View.GONE;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View v = viewRef.get();
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
