package alpha.td.launchern.stats;

import android.content.Context;
import android.util.Log;

/**
 * Reports clicks on app picks and ad offers. Types: 0 click in the store list, 4 click on a pick
 * of the widget, 6 touch on the ad card of the clean popup. The reports go to the log.
 */
public final class AdReporter {
	private static AdReporter instance;
	private final Context context;

	private AdReporter(Context context) {
		this.context = context;
	}

	public static synchronized AdReporter getInstance(Context context) {
		if (instance == null) {
			instance = new AdReporter(context.getApplicationContext());
		}
		return instance;
	}

	public final void report(String id, int type) {
		Log.i("AdReporter", "click " + id + " type " + type + " in " + context.getPackageName());
	}
}
