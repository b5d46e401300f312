/*
 * ViewHandler that does nothing. It is never enabled, both attach calls return false without
 * touching the views, and the mode it reports is 0.
 */
package com.mivorio.dev660614.app710166;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DisabledScrollHandler extends ViewHandler {
    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean attachToView(Activity activity, View v) {
        return false;
    }

    @Override
    public final boolean attachToLayout(Activity activity, ViewGroup activityLayout, int layoutDir) {
        return false;
    }

    @Override
    protected final int getMode() {
        return 0;
    }
}
