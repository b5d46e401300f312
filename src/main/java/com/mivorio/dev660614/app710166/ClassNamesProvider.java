/*
 * Supplies an array of class names, looked up through the given Context.
 */
package com.mivorio.dev660614.app710166;

import android.content.Context;

public interface ClassNamesProvider {
    String[] getClassNamesArray(Context context);
}
