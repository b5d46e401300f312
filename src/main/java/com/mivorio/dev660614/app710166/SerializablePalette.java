/*
 * Serializable wrapper for a Palette. It writes the swatch colours and populations, plus a key for
 * each target made from the target's tuning values. On reading, it rebuilds the palette from those
 * swatches, mapping keys back to known Target instances through a static table.
 * SerializedPaletteEncoder and SerializedPaletteDecoder use it to store palettes in Glide's cache.
 */
package com.mivorio.dev660614.app710166;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {
    /**
     * Filled once in the static block with the six stock Palette targets and the eight
     * PaletteTargets. Only targets in this table can be restored.
     */
    private static final Map<String, android.support.v7.graphics.Target> targetByKey;

    /**
     * Joins exclusivity, the population and lightness weights, the lightness bounds, the saturation
     * weight and the saturation bounds with underscores, in this fixed order. Targets
     * with equal values produce the same key.
     */
    private static String targetKey(android.support.v7.graphics.Target target) {
        StringBuilder builder = new StringBuilder();
        builder.append(target.isExclusive()).append("_");
        builder.append(target.getPopulationWeight()).append("_");
        builder.append(target.getLightnessWeight()).append("_");
        builder.append(target.getMinimumLightness()).append("_");
        builder.append(target.getTargetLightness()).append("_");
        builder.append(target.getMaximumLightness()).append("_");
        builder.append(target.getSaturationWeight()).append("_");
        builder.append(target.getMinimumSaturation()).append("_");
        builder.append(target.getTargetSaturation()).append("_");
        builder.append(target.getMaximumSaturation());
        return builder.toString();
    }

    private static void putTargetKey(android.support.v7.graphics.Target target) {
        // Targets with identical values share a key, so a later put replaces the earlier entry for
        // that key.
        targetByKey.put(targetKey(target), target);
    }

    static {
        targetByKey = new HashMap<>();

        putTargetKey(android.support.v7.graphics.Target.VIBRANT);
        putTargetKey(android.support.v7.graphics.Target.LIGHT_VIBRANT);
        putTargetKey(android.support.v7.graphics.Target.DARK_VIBRANT);

        putTargetKey(android.support.v7.graphics.Target.MUTED);
        putTargetKey(android.support.v7.graphics.Target.DARK_MUTED);
        putTargetKey(android.support.v7.graphics.Target.LIGHT_MUTED);

        putTargetKey(PaletteTargets.FIRST);
        putTargetKey(PaletteTargets.SECOND);
        putTargetKey(PaletteTargets.THIRD);
        putTargetKey(PaletteTargets.FOURTH);
        putTargetKey(PaletteTargets.FIFTH);
        putTargetKey(PaletteTargets.SIXTH);
        putTargetKey(PaletteTargets.SEVENTH);
        putTargetKey(PaletteTargets.EIGHTH);
    }

    /**
     * Set by the constructor when writing, and replaced by readObject when reading.
     */
    android.support.v7.graphics.Palette palette;

    public SerializablePalette(android.support.v7.graphics.Palette p) {
        palette = p;
    }

    /**
     * A palette is not Serializable, so the swatches' colours and populations are written, then
     * the key of each target.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<android.support.v7.graphics.Palette.Swatch> swatches = palette.getSwatches();
        // Layout: swatch count, then an rgb and population int pair per swatch, then target count,
        // then one UTF key per target. readObject reads in this same order.
        out.writeInt(swatches.size());
        for (android.support.v7.graphics.Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<android.support.v7.graphics.Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (android.support.v7.graphics.Target target : targets) {
            out.writeUTF(targetKey(target));
        }
    }

    /**
     * Builds the palette again from its swatches and the targets that the keys name, which selects
     * the same swatch for each target.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        List<android.support.v7.graphics.Palette.Swatch> swatches = new ArrayList<>();
        // A count of zero reads no swatches.
        for (int count = in.readInt(); count > 0; count--) {
            // Java evaluates arguments left to right, so rgb is read before population, matching
            // the write order.
            swatches.add(new android.support.v7.graphics.Palette.Swatch(in.readInt(), in.readInt()));
        }
        // clearTargets stops the builder's defaults being added, so only the stored targets are
        // resolved.
        android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(swatches).clearTargets();
        for (int count = in.readInt(); count > 0; count--) {
            // A key that is not in targetByKey gives null from get.
            builder.addTarget(targetByKey.get(in.readUTF()));
        }
        palette = builder.generate();
    }

}
