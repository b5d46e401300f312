/*
 * Glide decoder that turns a stream into a Palette. It peeks at the first byte. Image data is
 * decoded to a bitmap and a palette is generated over the eight PaletteTargets. A zero byte marks
 * a palette written through PaletteResourceEncoder, so that byte is consumed and the rest goes to
 * paletteDecoder. This lets one cache key hold either form.
 */
package com.mivorio.dev660614.app710166;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteResourceDecoder implements com.bumptech.glide.load.ResourceDecoder {
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder;
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteResourceDecoder(com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder,
            com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decode(InputStream stream, int width, int height) throws IOException {
        // The one-byte peek below needs mark and reset, which BufferedInputStream provides.
        if (!stream.markSupported()) {
            stream = new BufferedInputStream(stream);
        }

        // After the wrap above this holds, so the exception only guards the peek.
        if (!stream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        // A leading zero byte marks a serialized palette; anything else is image data.
        stream.mark(1);
        boolean bitmapInside = (stream.read()!=0);
        // Rewinding lets the bitmap decoder see the image from its first byte.
        stream.reset();

        com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> resource;

        if (bitmapInside) {
            com.bumptech.glide.load.engine.Resource<Bitmap> bitmapResource = bitmapDecoder.decode(stream, width, height);
            try {
                // clearTargets drops the builder's default targets, so the palette resolves only
                // the eight app-defined targets.
                android.support.v7.graphics.Palette palette = new android.support.v7.graphics.Palette.Builder(bitmapResource.get()).clearTargets()
                        .addTarget(PaletteTargets.FIRST)
                        .addTarget(PaletteTargets.SECOND)
                        .addTarget(PaletteTargets.THIRD)
                        .addTarget(PaletteTargets.FOURTH)
                        .addTarget(PaletteTargets.FIFTH)
                        .addTarget(PaletteTargets.SIXTH)
                        .addTarget(PaletteTargets.SEVENTH)
                        .addTarget(PaletteTargets.EIGHTH)
                        .generate();
                // An empty result leads to one rebuild from the same bitmap after clearing the
                // builder's filters.
                if (palette.getSwatches().isEmpty()) {
                    android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(bitmapResource.get()).clearTargets()
                            .addTarget(PaletteTargets.FIRST)
                            .addTarget(PaletteTargets.SECOND)
                            .addTarget(PaletteTargets.THIRD)
                            .addTarget(PaletteTargets.FOURTH)
                            .addTarget(PaletteTargets.FIFTH)
                            .addTarget(PaletteTargets.SIXTH)
                            .addTarget(PaletteTargets.SEVENTH)
                            .addTarget(PaletteTargets.EIGHTH);
                    // Palette's default filter rejects near-black, near-white and some hues.
                    // Removing it lets images made mostly of those colours still yield swatches.
                    builder.clearFilters();
                    palette = builder.generate();
                }
                resource = new SimpleResource<>(palette);
            } finally {
                // Runs even if palette generation throws, so the decoded bitmap is always
                // released. The palette keeps only colours, not the bitmap.
                bitmapResource.recycle();
            }
        } else {
            // Reading the marker byte advances the stream, so paletteDecoder starts at the
            // serialized data. Any other byte here is an error.
            if (stream.read() == 0) {
                resource = paletteDecoder.decode(stream, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        }

        return resource;
    }

    @Override
    public final com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        // Raw-type bridge. A source that is not an InputStream fails with ClassCastException.
        return decode((InputStream) source, width, height);
    }

    @Override
    public final String getId() {
        // The simple class name is the identifier Glide gets for this decoder.
        return PaletteResourceDecoder.class.getSimpleName();
    }
}
