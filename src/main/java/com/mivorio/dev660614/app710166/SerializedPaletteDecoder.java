/*
 * Glide decoder that reads a SerializablePalette with Java object serialization and returns its
 * palette. It is the read side of SerializedPaletteEncoder.
 */
package com.mivorio.dev660614.app710166;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements com.bumptech.glide.load.ResourceDecoder {
    @Override
    public final com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        return readSerializedPalette((InputStream) source);
    }

    @Override
    public final String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

    private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> readSerializedPalette(InputStream is) throws IOException {
        try {
            // Constructing the stream reads the serialization header, so a stream holding no
            // serialized data fails here.
            ObjectInputStream ois = new ObjectInputStream(is);
            SerializablePalette sp = (SerializablePalette) ois.readObject();
            return new SimpleResource<>(sp.palette);
        } catch (Exception ex) {
            // Any failure, including ClassNotFoundException or a failed cast, reaches Glide as an
            // IOException with the cause attached.
            throw new IOException("Cannot read palette", ex);
        }
    }
}
