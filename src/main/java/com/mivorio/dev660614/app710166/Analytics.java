/*
 * Sends named events with string parameter maps through com.flurry.android.a.a, and each call is
 * made only when the no-argument a.a() returns true. isAnalyticsEnabled returns that same boolean.
 * Every event carries the fixed package name under package_name.
 */
package com.mivorio.dev660614.app710166;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {
	
	
	public static boolean isAnalyticsEnabled(){
		return com.flurry.android.a.a();
	}

	public static void endSession(){
        if (com.flurry.android.a.a()){
            com.flurry.android.a.b();
        }
	}

    public static void trackPageView(String activityName){
        if (com.flurry.android.a.a()){
            Map<String, String> logParameters = new HashMap<String, String>();
            logParameters.put("package_name", "com.mivorio.dev660614.app710166");
            // A null or empty name leaves activity_type out, so the page_view event goes out with
            // package_name alone.
            if (activityName != null && !activityName.equals(""))
                logParameters.put("activity_type", activityName);

            com.flurry.android.a.a("page_view", logParameters);
        }
    }
	
	public static void trackBannerAdView(){
        if (com.flurry.android.a.a()){
            Map<String, String> logParameters = new HashMap<String, String>();
            logParameters.put("package_name", "com.mivorio.dev660614.app710166");
            com.flurry.android.a.a("banner_ad", logParameters);
        }
	}
}
