/*
 * Aliases the generated attribute arrays of SlidingPanel and TintableImageView under one nested
 * class; the fields hold the R.styleable arrays themselves.
 */
package com.mivorio.dev660614.app710166;

/**
 * The attribute sets that the app's own views read.
 */
final class StyleableResources {
    static final class Styleable {
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
        static final int[] TintableImageView = R.styleable.TintableImageView;
    }
}
