/*
 * Stand-in for the Tracker that EasyTracker.getTracker() returns (Google Analytics v2), written
 * from its one caller (slidingmenu/QuickSettingsPanel): trackException(message, fatal). The
 * exception is written to the log, nothing is sent.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public final class Tracker {

    private static final String TAG = "Tracker";

    Tracker() {
    }

    public void trackException(String description, boolean fatal) {
        if (fatal) {
            Log.e(TAG, "fatal exception: " + description);
        } else {
            Log.w(TAG, "exception: " + description);
        }
    }
}
