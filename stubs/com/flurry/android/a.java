/*
 * Stand-in for the analytics agent: its vendor's servers and the app's key are not here. It keeps
 * the names the app calls; a session starts when the app starts it, and events are written to the
 * log, never sent.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class a {
    private static final String TAG = "Analytics";
    private static boolean sessionActive;

    /** Starts the session and tells the listener that it started. */
    public static void a(Context context, b listener) {
        sessionActive = true;
        Log.i(TAG, "session start: " + context.getPackageName());
        if (listener != null)
            listener.a();
    }

    /** Whether a session is running. */
    public static boolean a() {
        return sessionActive;
    }

    /** Ends the session. */
    public static void b() {
        sessionActive = false;
        Log.i(TAG, "session end");
    }

    /** Records one named value for the session. */
    public static void a(String name, String value) {
        Log.i(TAG, name + "=" + value);
    }

    /** Records an event with its parameters. */
    public static void a(String event, Map<String, String> parameters) {
        Log.i(TAG, event + " " + parameters);
    }
}
