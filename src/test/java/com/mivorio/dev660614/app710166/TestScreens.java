/*
 * Helpers the screen tests share: awaitPicture treats a non-null tag as a load still pending, and
 * pageView returns the view of the fragment the viewer's adapter gives for a position.
 */
package com.mivorio.dev660614.app710166;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * What the screens' tests share: waiting for ImageLoader's pictures and finding a viewer page.
 */
final class TestScreens {
    /** Waits until the image view's pending load has been shown, then gives its drawable. */
    static Drawable awaitPicture(View view) throws InterruptedException {
        // After 10 s the drawable is returned as it stands, loaded or not.
        for (long end = System.currentTimeMillis() + 10000; view.getTag() != null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((ImageView) view).getDrawable();
    }

    static View pageView(Gallery115870_Content viewer, int position) {
        return ((PhotoViewerFragment) viewer.adapter.instantiateItem(viewer.pager, position)).getView();
    }
}
