/*
 * Image-load callback for a PhotoView. It sets the decoded bitmap only if the view is still
 * reachable through its SoftReference and still tagged with the expected string.
 */
package com.mivorio.dev660614.app710166;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewLoadCallback implements ImageLoader.Callback {
    private final SoftReference<PhotoView> photoViewRef;
    private final String expectedTag;

    public PhotoViewLoadCallback(PhotoView photoView, String expectedTag) {
        photoViewRef = new SoftReference<>(photoView);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable drawable) {
        final PhotoView photoView = photoViewRef.get();
        if (photoView != null) {
            // Recycled views may carry a newer tag, so a result for an old request is dropped.
            // Tags compare ignoring case.
            final Object currentTag = photoView.getTag();
            if (currentTag instanceof String) {
                String str = (String) currentTag;
                if (str.equalsIgnoreCase(expectedTag)) {
                    photoView.setImageDrawable(drawable);
                    // With the tag cleared, any later callback for this request no longer matches.
                    photoView.setTag(null);
                }
            }
        }
    }
}
