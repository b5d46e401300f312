/*
 * A ViewPager whose showPage records the requested index before moving, so the value is already
 * set when setCurrentItem reports the page as selected.
 */
package com.mivorio.dev660614.app710166;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    /**
     * The page that showPage asked for, until the pager reports a page as selected.
     */
    Integer selectionState;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showPage(int index, boolean animate) {
        // Set first, since setCurrentItem can call the page listeners before it returns.
        selectionState = index;
        setCurrentItem(index, animate);
    }
}
