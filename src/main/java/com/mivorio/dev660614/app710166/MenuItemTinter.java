/*
 * Tints a menu item's icon with one colour and puts the wrapped icon back on the item. A null item
 * or a missing icon leaves the item unchanged.
 */
package com.mivorio.dev660614.app710166;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuItemTinter {
    public static void tintIcon(MenuItem item, int color) {
        if (item != null) {
            final Drawable drawable = item.getIcon();
            if (drawable != null) {
                final Drawable wrapped = android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable);
                // mutate() gives this drawable its own state, so the tint does not spread to other
                // users of the same icon resource.
                android.support.v4.graphics.drawable.DrawableCompat.setTint(wrapped.mutate(), color);
                item.setIcon(wrapped);
            }
        }
    }
}
