/*
 * ImageView that tints its image with a colour state list from the tintColor attribute. It applies
 * the colour for the current drawable state as a SRC_IN colour filter, and applies it again when
 * that state changes.
 */
package com.mivorio.dev660614.app710166;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

    private ColorStateList tintList;
    /**
     * SRC_IN keeps the image's alpha but replaces its colour with the tint.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void applyTint() {
        if (tintList != null) {
            // A state with no matching entry gives 0 as the colour.
            int color = tintList.getColorForState(getDrawableState(), 0);
            setColorFilter(color, tintMode);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        try {
            // A null context skips attribute reading and leaves the view untinted.
            if (context != null) {
                final TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, attrs, StyleableResources.Styleable.TintableImageView, defStyleAttr, 0);

                // A resource reference takes priority; otherwise the attribute is read as a direct
                // color list.
                final int resId = typedArray.getResourceId(R.styleable.TintableImageView_tintColor, 0);
                if (resId != 0) {
                    // AppCompatResources can resolve colour state list resources that the platform
                    // loader may not handle on older API levels.
                    tintList = android.support.v7.content.res.AppCompatResources.getColorStateList(context, resId);
                } else {
                    tintList = typedArray.getColorStateList(R.styleable.TintableImageView_tintColor);
                }

                // TintTypedArray must be recycled once its values are read.
                typedArray.recycle();

                // Applies the tint once for the initial state. Later changes come through
                // drawableStateChanged.
                applyTint();
            }
        } catch (Resources.NotFoundException e) {
            // An exception will be thrown if a resource is not found.
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // A list that is not stateful gives the same colour for every state, so only stateful
        // lists are re-applied.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }
}
