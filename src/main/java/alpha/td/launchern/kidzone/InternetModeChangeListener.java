/*
 * Turns the chosen internet mode into Wi-Fi and mobile data switches, then saves the chosen string
 * under config_internet.
 */
package alpha.td.launchern.kidzone;

import android.content.SharedPreferences;
import android.preference.Preference;

final class InternetModeChangeListener implements
		Preference.OnPreferenceChangeListener {

	final KidzoneConfigActivity activity;

	private final SharedPreferences preferences;

	InternetModeChangeListener(KidzoneConfigActivity configActivity,
			SharedPreferences sharedPreferences) {
		activity = configActivity;
		preferences = sharedPreferences;
	}

	public final boolean onPreferenceChange(Preference preference,
			Object newValue) {
		// "0" turns both off, "1" turns both on, and "2" keeps Wi-Fi on with mobile data off. Any
		// other number changes no radios but is still saved. A non-numeric string throws
		// NumberFormatException before anything is saved.
		switch (Integer.parseInt((String) newValue)) {
		case 0:
			NetworkSettings.setWifiEnabled2(activity, false);
			NetworkSettings.setMobileDataEnabled(activity, false);
			break;
		case 1:
			NetworkSettings.setWifiEnabled2(activity, true);
			NetworkSettings.setMobileDataEnabled(activity, true);
			break;
		case 2:
			NetworkSettings.setWifiEnabled2(activity, true);
			NetworkSettings.setMobileDataEnabled(activity, false);
			break;
		default:
			break;
		}
		preferences.edit().putString("config_internet", (String) newValue)
				.commit();
		return true;
	}
}
