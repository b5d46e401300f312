/*
 * Converts dp to whole pixels using the display's density; the cast truncates, so 7 dp at density
 * 1.5 gives 10.
 */
package com.mivorio.dev660614.app710166;

import android.content.Context;
import android.util.TypedValue;

final class DisplayUtils {
    static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
