/*
 * Glide encoder that writes a one-byte marker, then delegates to paletteEncoder.
 * PaletteResourceDecoder checks that byte to tell a stored palette from image data.
 */
package com.mivorio.dev660614.app710166;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteResourceEncoder implements com.bumptech.glide.load.ResourceEncoder {
    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

    public PaletteResourceEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encode(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> resource, OutputStream os) {
        boolean result = false;
        try {
            // Zero byte marks the stream as a serialized palette.
            os.write(0);
            // If the marker write fails, the delegate is never called and false is returned.
            // Otherwise the delegate's own result is returned.
            result = paletteEncoder.encode(resource, os);
        } catch (IOException ignored) {
        }
        return result;
    }

    @Override
    public final String getId() {
        return PaletteResourceEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        // Raw-type bridge. The data must be a Palette resource.
        return encode((com.bumptech.glide.load.engine.Resource) data, os);
    }
}
