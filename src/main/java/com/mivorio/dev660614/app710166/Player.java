/*
 * Declares only a nested PlaybackState enum of four playback stages.
 */
package com.mivorio.dev660614.app710166;

public final class Player {
    enum PlaybackState{
        Stopped,
        Preparing,
        Playing,
        Paused
    }
}
