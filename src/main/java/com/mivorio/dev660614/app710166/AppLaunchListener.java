/*
 * MivorioApplication registers this callback. Each call to a() builds a fresh one-entry map, and
 * the package name is written as a literal rather than read from a context.
 */
package com.mivorio.dev660614.app710166;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements com.flurry.android.b {
    @Override
    public final void a() {
        // The package name is sent on its own and again inside the app_launch parameters.
        com.flurry.android.a.a("package_name", "com.mivorio.dev660614.app710166");
        Map<String, String> logParameters = new HashMap<String, String>();
        logParameters.put("package_name", "com.mivorio.dev660614.app710166");
        com.flurry.android.a.a("app_launch", logParameters);
    }
}
