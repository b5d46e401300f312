/*
 * RecyclerView decoration that spaces items evenly. Each item gets a margin of spacing on every
 * side, and the list gets the same padding with clipping off. Gaps between items are then
 * 2×spacing, the same as the space at the edges (padding plus the outer margin).
 */
package com.mivorio.dev660614.app710166;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(Context ctx) {
        spacing = DisplayUtils.dpToPx(ctx, 2.0F);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The padding is set only when the left padding differs, so later calls skip setPadding.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            // With clipping off, items scroll into the padding area instead of being cut at it.
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
