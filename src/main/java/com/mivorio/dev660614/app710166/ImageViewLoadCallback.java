/*
 * Image-load callback that sets the decoded bitmap on an ImageView only if the view still carries
 * the tag it was given. The view is held through a SoftReference, so a view that has been
 * collected is skipped.
 */
package com.mivorio.dev660614.app710166;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewLoadCallback implements ImageLoader.Callback {
    private final SoftReference<ImageView> imageViewRef;
    private final String expectedTag;

    public ImageViewLoadCallback(ImageView imageView, String expectedTag) {
        imageViewRef = new SoftReference<>(imageView);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable drawable) {
        final ImageView imageView = imageViewRef.get();
        if (imageView != null) {
            // A recycled view may have been retagged for another image, so the tag check stops
            // stale results landing on it. The match ignores case.
            final Object currentTag = imageView.getTag();
            if (currentTag instanceof String) {
                String str = (String) currentTag;
                if (str.equalsIgnoreCase(expectedTag)) {
                    imageView.setImageDrawable(drawable);
                    // Clearing the tag means a second delivery for the same tag is ignored.
                    imageView.setTag(null);
                }
            }
        }
    }
}
