package com.mivorio.dev660614.app710166;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes either image data, computing a palette from it, or a serialized palette whose stream
 * begins with a zero byte.
 */
public class PaletteResourceDecoder implements com.bumptech.glide.load.e {
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteResourceDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
            com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decode(InputStream stream, int aWidth, int aHeight) throws IOException {
        // Peeking needs mark and reset, so a plain stream is wrapped in a buffered one.
        if (!stream.markSupported()) {
            stream = new BufferedInputStream(stream);
        }

        if (!stream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        // A leading zero byte marks a serialized palette; anything else is image data.
        stream.mark(1);
        // End of stream reads as -1, so an empty stream takes the image path.
        boolean bitmapInside = (stream.read()!=0);
        stream.reset();

        com.bumptech.glide.load.b.l<android.support.v7.d.b> resource;

        if (bitmapInside) {
            com.bumptech.glide.load.b.l<Bitmap> bitmapResource = bitmapDecoder.a(stream, aWidth, aHeight);
            try {
                // Builds the palette with the eight targets from PaletteTargets.
                android.support.v7.d.b palette = new android.support.v7.d.b.a(bitmapResource.a()).a()
                        .a(PaletteTargets.FIRST)
                        .a(PaletteTargets.SECOND)
                        .a(PaletteTargets.THIRD)
                        .a(PaletteTargets.FOURTH)
                        .a(PaletteTargets.FIFTH)
                        .a(PaletteTargets.SIXTH)
                        .a(PaletteTargets.SEVENTH)
                        .a(PaletteTargets.EIGHTH)
                        .b();
                // An empty result leads to one rebuild from the same bitmap after clearing the
                // builder's field a.
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    android.support.v7.d.b.a builder = new android.support.v7.d.b.a(bitmapResource.a()).a()
                            .a(PaletteTargets.FIRST)
                            .a(PaletteTargets.SECOND)
                            .a(PaletteTargets.THIRD)
                            .a(PaletteTargets.FOURTH)
                            .a(PaletteTargets.FIFTH)
                            .a(PaletteTargets.SIXTH)
                            .a(PaletteTargets.SEVENTH)
                            .a(PaletteTargets.EIGHTH);
                    builder.a.clear();
                    palette = builder.b();
                }
                resource = new c_2<>(palette);
            } finally {
                // Runs even if building the palette throws.
                bitmapResource.c();
            }
        } else {
            // Consumes the marker so the delegate decoder sees only the serialized bytes.
            if (stream.read() == 0) {
                resource = paletteDecoder.a(stream, aWidth, aHeight);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        }

        return resource;
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object source, int aWidth, int aHeight) throws IOException {
        return decode((InputStream) source, aWidth, aHeight);
    }

    @Override
    public final String a() {
        return PaletteResourceDecoder.class.getSimpleName();
    }
}
