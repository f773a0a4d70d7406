package alpha.td.launchern.launcher.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for the update check, the push notice and the info center (keys such as
 * notice_id, notice_show_times, notice_show_msg, pref_update_log).
 */
public final class PreferenceAccess {
	private static PreferenceAccess instance;
	private final SharedPreferences preferences;

	private PreferenceAccess(Context context) {
		preferences = context.getSharedPreferences("update_pref", Context.MODE_PRIVATE);
	}

	public static synchronized PreferenceAccess getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceAccess(context.getApplicationContext());
		}
		return instance;
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}

	/**
	 * A file on the store server: the setting pref_store_server holds its base URL, this machine
	 * by default (the code's own host is not called).
	 */
	public String storeUrl(String path) {
		return preferences.getString(PREF_STORE_SERVER, "http://127.0.0.1") + path;
	}

	public static final String PREF_STORE_SERVER = "pref_store_server";
}
