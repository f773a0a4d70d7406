/*
 * Stand-in for EasyTracker of the Google Analytics v2 library, written from its one caller
 * (slidingmenu/QuickSettingsPanel): EasyTracker.getTracker().trackException(message, fatal) when
 * setting the screen brightness fails. The tracker it hands out writes to the log only.
 */
package com.google.analytics.tracking.android;

public final class EasyTracker {

    private static final Tracker TRACKER = new Tracker();

    private EasyTracker() {
    }

    public static Tracker getTracker() {
        return TRACKER;
    }
}
