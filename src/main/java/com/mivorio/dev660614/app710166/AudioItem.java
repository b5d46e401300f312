package com.mivorio.dev660614.app710166;

import android.os.Parcelable;

/**
 * The audio item that the audio service sends with its playback state.
 */
public interface AudioItem extends Parcelable {
}
