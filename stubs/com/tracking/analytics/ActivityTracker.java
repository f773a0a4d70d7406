/*
 * Stand-in for the analytics agent the launcher imports as ActivityTracker (one class, imported
 * from ten packages in the first commit; this one is the package most callers import). Written
 * from its callers: activities report resume/pause under four spellings, and clicks and choices
 * are reported as named events, some with a map of parameters ("type" -> chosen value). The same
 * agent also appeared under the obfuscated name com.b.a.b_2 (onResume, onPause, onEvent, and
 * reportError for an error caught while building a wallpaper page). Nothing leaves the device:
 * every report is written to the log, an error with its stack trace.
 */
package com.tracking.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class ActivityTracker {

    private static final String TAG = "ActivityTracker";

    private ActivityTracker() {
    }

    public static void onResume(Context context) {
        logSession(context, "resume");
    }

    public static void onPause(Context context) {
        logSession(context, "pause");
    }

    public static void resume(Context context) {
        logSession(context, "resume");
    }

    public static void pause(Context context) {
        logSession(context, "pause");
    }

    public static void trackResume(Context context) {
        logSession(context, "resume");
    }

    public static void trackPause(Context context) {
        logSession(context, "pause");
    }

    public static void onActivityResumed(Context context) {
        logSession(context, "resume");
    }

    public static void onActivityPaused(Context context) {
        logSession(context, "pause");
    }

    public static void onEvent(Context context, String event) {
        logEvent(context, event, null);
    }

    public static void onEvent(Context context, String event, Map<String, ?> params) {
        logEvent(context, event, params);
    }

    public static void trackEvent(Context context, String event) {
        logEvent(context, event, null);
    }

    public static void trackEvent(Context context, String event, Map<String, ?> params) {
        logEvent(context, event, params);
    }

    public static void logEvent(Context context, String event) {
        logEvent(context, event, null);
    }

    public static void logEventWithParams(Context context, String event, Map<String, ?> params) {
        logEvent(context, event, params);
    }

    public static void reportError(Context context, Throwable error) {
        Log.w(TAG, "error in " + context.getPackageName(), error);
    }

    private static void logSession(Context context, String state) {
        Log.i(TAG, state + " " + context.getClass().getName());
    }

    private static void logEvent(Context context, String event, Map<String, ?> params) {
        // The map is read as raw values: some callers put numbers in it.
        Log.i(TAG, "event " + event + (params == null ? "" : " " + params)
                + " from " + context.getPackageName());
    }
}
