package alpha.td.launchern.launcher.util;

import alpha.td.launchern.launcher.debug.DebugLog;

import android.util.Log;

/**
 * Debug log that stays silent until the debug log setting turns DebugLog on; then each line goes
 * to logcat and to the DebugLog file.
 */
public final class Slog {

	public static void log(String tag, String msg) {
		if (!DebugLog.isEnabled()) {
			return;
		}
		Log.d(tag, msg);
		DebugLog.write(tag, msg);
	}
}
