/*
 * Subclasses say whether they are enabled, attach either to a single view or to the screen's
 * layout with a layout direction, and report a mode; both attach methods return a boolean result
 * to the caller.
 */
package com.mivorio.dev660614.app710166;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A handler that a screen can attach to a view or to its layout.
 */
public abstract class ViewHandler {
    protected abstract boolean isEnabled();

    protected abstract boolean attachToView(Activity activity, View v);

    public abstract boolean attachToLayout(Activity activity, ViewGroup activityLayout, int layoutDir);

    protected abstract int getMode();
}
