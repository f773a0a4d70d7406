/*
 * Saves each play-time choice as a string under config_time, which TimerStartReceiver parses as
 * minutes. Returning true lets the preference keep the new value as well.
 */
package alpha.td.launchern.kidzone;

import android.content.SharedPreferences;
import android.preference.Preference;

final class TimeChangeListener implements Preference.OnPreferenceChangeListener {
	final KidzoneConfigActivity activity;

	private final SharedPreferences preferences;

	TimeChangeListener(KidzoneConfigActivity context,
			SharedPreferences sharedPreferences) {
		activity = context;
		preferences = sharedPreferences;
	}

	public final boolean onPreferenceChange(Preference preference,
			Object newValue) {
		preferences.edit().putString("config_time", (String) newValue)
				.commit();
		return true;
	}
}
