/*
 * Decodes a bitmap from a stream at a power-of-two downsample. The first pass reads only the image
 * bounds. The stream is then rewound and decoded again with the computed sample size. The static
 * maxWidth and maxHeight, when positive, replace the 1024-pixel cap on the requested bounds.
 */
package com.mivorio.dev660614.app710166;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapSampler {

    /**
     * Shared by all callers. A value of zero or less means the 1024 default cap applies.
     */
    static int maxWidth = 0;
    static int maxHeight = 0;

    private static int computeSampleSize(BitmapFactory.Options options, int boundWidth, int boundHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        int capWidth = maxWidth > 0 ? maxWidth : 1024;
        int capHeight = maxHeight > 0 ? maxHeight : 1024;
        int inSampleSize = 1;

        // Bounds can only be lowered to the cap, never raised, so a cap above 1024 has no effect
        // when decodeSampled passes 1024.
        if (boundWidth > capWidth) {
            boundWidth = capWidth;
        }

        if (boundHeight > capHeight) {
            boundHeight = capHeight;
        }

        // The sample size doubles until both scaled dimensions fit. For a 3000x2000 image within
        // 1024x1024: at 2 the width of 1500 is still too wide, and at 4 the result is 750x500, so
        // 4 is returned. An image already inside the bounds gets 1.
        while ((height / inSampleSize) > boundHeight
                || (width / inSampleSize) > boundWidth) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampled(final InputStream is) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);

        // Calculate inSampleSize
        options.inSampleSize = computeSampleSize(options, 1024, 1024);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        try {
            // The bounds pass consumed the stream, so the full decode needs it rewound. This
            // relies on the stream supporting mark and reset. A failed reset is ignored and the
            // second decode reads from wherever the stream stands.
            is.reset();
        } catch (IOException ignored) {
        }

        return BitmapFactory.decodeStream(is, null, options);
    }
}
