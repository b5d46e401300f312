/*
 * Static helpers for activities. One finds where the running activity's class sits in the
 * activity_000_classes string array. The other routes toolbar menu selections to MenuActions.
 */
package com.mivorio.dev660614.app710166;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityHelper {
    static int getActivityIndex(Context context) {
        // Entries are class names relative to the app package, so each one gets the package prefix
        // before it is compared.
        String[] array = context.getResources().getStringArray(R.array.activity_000_classes);
        String className = context.getClass().getName();
        String prefix = context.getPackageName() + ".";

        for (int i = 0, len = array.length; i < len; ++i) {
            // The first match wins: if package "a.b" has entry "Main", class "a.b.Main" returns
            // that index. No match returns -1.
            if (className.equals(prefix + array[i])) {
                return i;
            }
        }
        return -1;
    }

    static boolean onMenuItemSelected(AppCompatActivity activity, MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                result = MenuActions.onHome(activity);
                break;
            case R.id.about:
                result = MenuActions.onAbout(activity);
                break;
            default:
                // Unhandled ids return false so the caller can go on to its default menu handling.
                result = false;
                break;
        }
        return result;
    }
}
