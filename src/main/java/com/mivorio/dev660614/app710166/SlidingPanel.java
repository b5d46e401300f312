/*
 * Bottom-aligned panel that opens and closes, with an optional slide. setOpen opens the panel by
 * pinning it to the parent's bottom and making it visible. It closes by sliding it down with a
 * fade, or by hiding it at once. The slide length is the panel's own height, and the duration
 * comes from the animationDuration attribute.
 */
package com.mivorio.dev660614.app710166;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {
    private int animationDuration = 300;

    private boolean open = false;
    /**
     * Loaded once in the constructor and reused on each close.
     */
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.Styleable.SlidingPanel, 0, 0);
        // The duration in milliseconds, falling back to 300 when unset.
        animationDuration = typedArray.getInt(R.styleable.SlidingPanel_animationDuration, 300);
        typedArray.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setOpen(boolean open, boolean forceAnimation) {
        // Asking for the state the panel already has does nothing, with no layout change or
        // animation.
        if (open != this.open) {
            Rect clip = new Rect();
            // The close animation plays only if some part of the panel is on screen. Otherwise the
            // panel is hidden at once.
            boolean visible = getLocalVisibleRect(clip);

            Animation transAnimation = null;
            // true makes the child animations share the set's interpolator, which is set below.
            AnimationSet animationSet = new AnimationSet(true);

            this.open = open;

            if (this.open) {
                // These layout params assume a RelativeLayout parent. They keep the panel full
                // width and at the bottom.
                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(lParams);
                setVisibility(VISIBLE);

                if (forceAnimation) {
                    // Starts one panel height below the final spot: a 200px panel begins 200px
                    // down and moves up to 0.
                    transAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            } else {
                if (forceAnimation && visible) {
                    // Moves down by the panel's height. The view stays visible until
                    // animationListener hides it at the end.
                    transAnimation = new TranslateAnimation(0, 0, 0, getHeight());
                    transAnimation.setAnimationListener(animationListener);

                    animationSet.addAnimation(fadeAnimation);
                } else {
                    // With no animation, or when off screen, the panel is removed from layout
                    // right away.
                    setVisibility(GONE);
                }
            }

            // An open without forceAnimation leaves transAnimation null, so the panel just
            // appears.
            if (forceAnimation && transAnimation != null) {
                animationSet.addAnimation(transAnimation);
                // The duration set on the set also applies to each child, including the fade.
                animationSet.setDuration(animationDuration);
                animationSet.setInterpolator(new AccelerateInterpolator(1f));
                startAnimation(animationSet);
            }
        }

    }

    /**
     * Initialised before the constructor body runs, so it is ready before any setOpen call.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        public void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    };

    /**
     * Parcelable state carrying one int after the superclass state.
     */
    static class SavedState extends BaseSavedState {
        @SuppressWarnings("UnusedDeclaration")
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        int savedValue;

        private SavedState(Parcel in) {
            super(in);
            // Reads the int after the super state, the same order writeToParcel uses.
            savedValue = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedValue);
        }
    }
}
