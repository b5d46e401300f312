/*
 * Handlers for the shared menu items; each returns true so the menu treats the item as handled.
 */
package com.mivorio.dev660614.app710166;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

final class MenuActions {
    /**
     * Returns to the app's first page, the first entry of the class list, closing this screen.
     */
    static boolean onHome(AppCompatActivity activity) {
        String[] classes = activity.getResources().getStringArray(R.array.activity_000_classes);
        // The class list holds names relative to the package, so the package name and a dot are
        // prefixed; an empty list throws here.
        Intent intent = new Intent().setClassName(activity, activity.getPackageName() + "." + classes[0]);
        // CLEAR_TOP with SINGLE_TOP brings back an existing first page and drops the screens above
        // it, rather than stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
        return true;
    }

    static boolean onAbout(AppCompatActivity activity) {
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.about_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
