/*
 * Runnable that starts the given Intent from the given Context when run, so a launch can be posted
 * or delayed.
 */
package com.mivorio.dev660614.app710166;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {
    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        context.startActivity(intent);
    }
}
