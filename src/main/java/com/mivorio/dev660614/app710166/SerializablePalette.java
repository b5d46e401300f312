package com.mivorio.dev660614.app710166;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper used for Java serialization of a palette. A static map indexes the known targets by a
 * key built from their values.
 */
final class SerializablePalette implements Serializable {
    private static final Map<String, android.support.v7.d.c> swatchByKey;

    /**
     * Joins field j and the i, h and g array values with underscores, in this fixed order. Targets
     * with equal values produce the same key.
     */
    private static String swatchKey(android.support.v7.d.c target) {
        StringBuilder builder = new StringBuilder();
        builder.append(target.j).append("_");
        builder.append(target.i[2]).append("_");
        builder.append(target.i[1]).append("_");
        builder.append(target.h[0]).append("_");
        builder.append(target.h[1]).append("_");
        builder.append(target.h[2]).append("_");
        builder.append(target.i[0]).append("_");
        builder.append(target.g[0]).append("_");
        builder.append(target.g[1]).append("_");
        builder.append(target.g[2]);
        return builder.toString();
    }

    private static void putSwatchKey(android.support.v7.d.c target) {
        swatchByKey.put(swatchKey(target), target);
    }

    static {
        swatchByKey = new HashMap<>();

        // The built-in targets go in first; a PaletteTargets entry with the same key replaces one
        // of them.
        putSwatchKey(android.support.v7.d.c.b);
        putSwatchKey(android.support.v7.d.c.a);
        putSwatchKey(android.support.v7.d.c.c);

        putSwatchKey(android.support.v7.d.c.e);
        putSwatchKey(android.support.v7.d.c.f);
        putSwatchKey(android.support.v7.d.c.d);

        putSwatchKey(PaletteTargets.FIRST);
        putSwatchKey(PaletteTargets.SECOND);
        putSwatchKey(PaletteTargets.THIRD);
        putSwatchKey(PaletteTargets.FOURTH);
        putSwatchKey(PaletteTargets.FIFTH);
        putSwatchKey(PaletteTargets.SIXTH);
        putSwatchKey(PaletteTargets.SEVENTH);
        putSwatchKey(PaletteTargets.EIGHTH);
    }

    android.support.v7.d.b palette;

    public SerializablePalette(android.support.v7.d.b p) {
        palette = p;
    }

}
