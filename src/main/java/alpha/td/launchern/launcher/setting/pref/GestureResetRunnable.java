/*
 * Runnable that resets gestures through GestureAndButtonsPrefActivity.resetGestures, then clears
 * the gesture-reset-pending flag in SettingsPrefs.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

final class GestureResetRunnable implements Runnable {
	GestureResetRunnable(GestureAndButtonsPrefActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// The flag is cleared only after the reset returns, so an exception here leaves it set.
		GestureAndButtonsPrefActivity.resetGestures(this.activity);
		SettingsPrefs.setGestureResetPending(this.activity, Boolean.valueOf(false));
	}

	final GestureAndButtonsPrefActivity activity;
}
