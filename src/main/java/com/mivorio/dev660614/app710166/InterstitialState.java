/*
 * Integer codes that InterstitialHelperBase.getAdState returns to choose when the action runs
 * relative to the ad.
 */
package com.mivorio.dev660614.app710166;

/**
 * When InterstitialHelperBase runs its action.
 */
final class InterstitialState {
    static final int RUN_FIRST = 0;
    static final int RUN_IMMEDIATELY = 1;
    static final int RUN_ON_CLOSE = 2;
    static final int RUN_ON_CLOSE_OR_FAIL = 3;
}
