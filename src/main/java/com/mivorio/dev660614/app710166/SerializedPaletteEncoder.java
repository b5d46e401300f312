/*
 * Glide encoder that wraps the resource's palette in SerializablePalette and writes it with Java
 * object serialization. The result is read back by SerializedPaletteDecoder.
 */
package com.mivorio.dev660614.app710166;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {
    @Override
    public final boolean encode(Object data, OutputStream os) {
        return writeSerializedPalette((com.bumptech.glide.load.engine.Resource) data, os);
    }

    @Override
    public final String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    private static boolean writeSerializedPalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> resource, OutputStream os) {
        final SerializablePalette sp = new SerializablePalette(resource.get());
        boolean result = false;
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(sp);
            // The flush pushes buffered object data into os. The stream is left open for its
            // owner.
            oos.flush();
            // Only a write and flush that finish give true. Any IOException leaves the result
            // false.
            result = true;
        } catch (IOException ignored) {
        }
        return result;
    }
}
