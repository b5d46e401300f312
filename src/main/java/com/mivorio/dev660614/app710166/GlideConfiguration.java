package com.mivorio.dev660614.app710166;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Asks Glide to prefer full 32-bit ARGB_8888 decoding for bitmaps.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {

    @Override
    public void a(f_2 builder) {

        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }

}
