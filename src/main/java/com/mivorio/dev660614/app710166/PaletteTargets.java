/*
 * Builds Palette targets that split lightness from 0 to 1 into equal bands, each aiming at the
 * middle of its band.
 */
package com.mivorio.dev660614.app710166;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets, one for each eighth of the lightness range, darkest first.
 */
final class PaletteTargets {
    static final Target FIRST = lightnessBand(0);
    static final Target SECOND = lightnessBand(1);
    static final Target THIRD = lightnessBand(2);
    static final Target FOURTH = lightnessBand(3);
    static final Target FIFTH = lightnessBand(4);
    static final Target SIXTH = lightnessBand(5);
    static final Target SEVENTH = lightnessBand(6);
    static final Target EIGHTH = lightnessBand(7);

    /**
     * Band b spans b/8 to (b+1)/8 and targets the middle; band 2, for example, runs from 0.25 to
     * 0.375 with target 0.3125.
     */
    private static Target lightnessBand(int band) {
        return new Target.Builder()
                .setMinimumLightness(band / 8f)
                .setTargetLightness((band + 0.5f) / 8f)
                .setMaximumLightness((band + 1) / 8f)
                .build();
    }
}
