/*
 * Glide target that asks for the source at full size and hands the loaded Palette to a callback.
 * Load start and failure go to BaseTarget unchanged, so no placeholder or error drawable is shown.
 */
package com.mivorio.dev660614.app710166;

import android.graphics.drawable.Drawable;

public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {
    /**
     * Package-visible and checked for null on delivery. Setting it to null drops later results.
     */
    PaletteCallback callback;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteCallback callback) {
        // The byte argument only gives the private constructor a different signature.
        this(callback, (byte) 0);
    }

    private PaletteTarget(PaletteCallback callback, byte unused) {
        this.callback = callback;
        // SIZE_ORIGINAL asks for the source's full size.
        width = SIZE_ORIGINAL;
        height = SIZE_ORIGINAL;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void getSize(@SuppressWarnings("NullableProblems") com.bumptech.glide.request.target.SizeReadyCallback cb) {
        // isValidDimensions accepts SIZE_ORIGINAL, so the fixed sizes set in the constructor pass
        // and Glide is told to load at full size straight away.
        if (!com.bumptech.glide.util.Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height
                    + ", either provide dimensions in the constructor"
                    + " or call override()");
        }
        cb.onSizeReady(width, height);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        // The cast expects the load to produce a Palette, as PaletteResourceDecoder does. Any
        // other resource type throws ClassCastException here.
        final android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette) resource;
        if (callback != null) {
            callback.onPaletteReady(palette);
        }
    }
}
