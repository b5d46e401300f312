/*
 * Keeps the running Application in a static field for code that has no Context, and registers the
 * launch listener at startup.
 */
package com.mivorio.dev660614.app710166;

import android.app.Application;

public class MivorioApplication extends Application
{
    private static MivorioApplication instance;

    public static MivorioApplication getInstance()
    {
        // Null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        // AppLaunchListener logs app_launch once the session has started.
        com.flurry.android.a.a(this, new AppLaunchListener());
    }
}
