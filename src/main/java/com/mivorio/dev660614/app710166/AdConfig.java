/*
 * Holds the ad placement values that callers pass to AdController.loadBanner.
 */
package com.mivorio.dev660614.app710166;

final class AdConfig {
    /**
     * Where on a screen an ad is shown.
     */
    enum Placement {
        CONTENT
    }
}
