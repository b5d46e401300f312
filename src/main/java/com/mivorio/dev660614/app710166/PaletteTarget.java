package com.mivorio.dev660614.app710166;

import android.graphics.drawable.Drawable;

/**
 * Glide target that forwards a loaded palette to a callback.
 */
public final class PaletteTarget extends com.bumptech.glide.f.b.a {
    PaletteCallback callback;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteCallback callback) {
        this(callback, (byte) 0);
    }

    private PaletteTarget(PaletteCallback callback, byte unused) {
        this.callback = callback;
        // Integer.MIN_VALUE is the value Glide uses for Target.SIZE_ORIGINAL, asking for the
        // source's full size.
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
    }

    @Override
    public final void a(Drawable placeholder) {
        super.a(placeholder);
    }

    @Override
    public final void a(@SuppressWarnings("NullableProblems") com.bumptech.glide.f.b.g cb) {
        // When the check rejects the size, the size callback is never invoked.
        if (!com.bumptech.glide.h.h.a(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height
                    + ", either provide dimensions in the constructor"
                    + " or call override()");
        }
        cb.a(width, height);
    }

    @Override
    public final void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public final void a(Object aResource, com.bumptech.glide.f.a.c aGlideAnimation) {
        final Object resource = aResource;
        // The loaded resource must be of the palette type, or the cast throws. With a null
        // callback, the result is dropped.
        final android.support.v7.d.b palette = (android.support.v7.d.b) resource;
        if (callback != null) {
            callback.onPaletteReady(palette);
        }
    }
}
