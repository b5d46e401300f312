/*
 * Builds a vertical gradient drawable that fades from transparent at the top to the base colour's
 * alpha at the bottom. The drawable is built on the first call and then cached, so later calls
 * return the same Drawable instance.
 */
package com.mivorio.dev660614.app710166;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientPlaceholders {
    /**
     * Holds at most 10 entries. Only one fixed key is ever used here, so it holds a single shared
     * drawable.
     */
    private static final LruCache<Integer, Drawable> placeholderCache = new LruCache<>(10);

    public static Drawable getPlaceholder() {
        Drawable drawable = placeholderCache.get(0xA50001C4);

        if (drawable == null) {
            final int color = 0xE5000000;
            final int steps = 12;

            PaintDrawable paintDrawable = new PaintDrawable();
            paintDrawable.setShape(new RectShape());

            final float startX = 0.0F;
            final float startY = 0.0F;
            final float endX = 0.0F;
            final float endY = 1.0F;

            // Twelve colour stops spaced evenly from top to bottom. All share the base RGB and
            // differ only in alpha.
            final int[] colors = new int[steps];

            final int colorRed = Color.red(color);
            final int colorGreen = Color.green(color);
            final int colorBlue = Color.blue(color);
            final int colorAlpha = Color.alpha(color);

            for (int i = 0; i < steps; i++) {
                // The position is cubed so the alpha stays low for most of the height and rises
                // near the bottom. Stop 0 gives 0, stop 6 gives (6/11)^3 ≈ 0.16, and stop 11 gives
                // 1.
                float ratio = (float) Math.pow(((float) i / (steps - 1)), 3);
                // The clamp keeps the factor in 0..1, and scaling by the base alpha means the last
                // stop is fully at that alpha.
                int alpha = (int) (Math.max(0, Math.min(1, ratio)) * colorAlpha);
                colors[i] = Color.argb(alpha, colorRed, colorGreen, colorBlue);
            }

            // The shader is rebuilt at each resize so the gradient spans the drawable's current
            // bounds. It runs from the top edge to the bottom edge with a fixed x.
            paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public final Shader resize(int width, int height) {
                    return new LinearGradient(width * startX, height * startY, width * endX, height * endY,
                            colors, null, Shader.TileMode.CLAMP);
                }
            });
            placeholderCache.put(0xA50001C4, paintDrawable);
            drawable = paintDrawable;
        }

        return drawable;
    }
}
