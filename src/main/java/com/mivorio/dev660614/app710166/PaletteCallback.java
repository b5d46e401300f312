/*
 * Callback that receives a generated Palette.
 */
package com.mivorio.dev660614.app710166;

public interface PaletteCallback {
    void onPaletteReady(android.support.v7.graphics.Palette palette);
}
