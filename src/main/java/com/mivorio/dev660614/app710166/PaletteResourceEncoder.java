package com.mivorio.dev660614.app710166;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a zero byte before the serialized palette, matching the check in PaletteResourceDecoder.
 */
public class PaletteResourceEncoder implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

    public PaletteResourceEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    /**
     * Returns false when writing the marker or the palette throws IOException.
     */
    private boolean encode(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {
        boolean result = false;
        try {
            // Zero byte marks the stream as a serialized palette.
            os.write(0);
            result = paletteEncoder.a(resource, os);
        } catch (IOException ignored) {
        }
        return result;
    }

    @Override
    public final String a() {
        return PaletteResourceEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object data, OutputStream os) {
        return encode((com.bumptech.glide.load.b.l) data, os);
    }
}
