/*
 * Stand-in for the obfuscated analytics agent com.b.a.b_2, written from its callers (clock,
 * contact, free-style and vote activities, theme and wallpaper store, gesture app chooser):
 * b(Context) is called in onResume, a(Context) in onPause, a(Context, String) reports a named
 * event and a(Context, Throwable) an error caught while building a wallpaper page. It is the same
 * kind of agent as ActivityTracker, so it hands sessions and events on to it; errors go to the
 * log with their stack trace. Nothing is sent.
 */
package com.b.a;

import android.content.Context;
import android.util.Log;

import com.tracking.analytics.ActivityTracker;

public final class b_2 {

    private b_2() {
    }

    public static void b(Context context) {
        ActivityTracker.onResume(context);
    }

    public static void a(Context context) {
        ActivityTracker.onPause(context);
    }

    public static void a(Context context, String event) {
        ActivityTracker.onEvent(context, event);
    }

    public static void a(Context context, Throwable error) {
        Log.w("b_2", "error in " + context.getPackageName(), error);
    }
}
