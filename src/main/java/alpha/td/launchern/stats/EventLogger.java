package alpha.td.launchern.stats;

import android.content.Context;
import android.util.Log;

/**
 * Local log of named events, e.g. clicks in the app picks list.
 */
public final class EventLogger {
	private static EventLogger instance;
	private final Context context;

	private EventLogger(Context context) {
		this.context = context;
	}

	public static synchronized EventLogger getInstance(Context context) {
		if (instance == null) {
			instance = new EventLogger(context.getApplicationContext());
		}
		return instance;
	}

	public final void logEvent(String event) {
		Log.i("EventLogger", event + " in " + context.getPackageName());
	}
}
