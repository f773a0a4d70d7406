package alpha.td.launchern.kidzone;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.Toast;

final class AirplaneModeClickListener implements
		android.preference.Preference.OnPreferenceClickListener {

	final KidzoneConfigActivity activity;

	private final CheckBoxPreference checkBox;

	private final SharedPreferences preferences;

	AirplaneModeClickListener(KidzoneConfigActivity context,
			CheckBoxPreference checkBoxPref, SharedPreferences sharedPreferences) {
		activity = context;
		checkBox = checkBoxPref;
		preferences = sharedPreferences;
	}

	/**
	 * Unchecking always stores false. Checking stores true only before Jelly Bean MR1. From that
	 * release a toast is shown and the box is unchecked again, which the row itself stores.
	 */
	public final boolean onPreferenceClick(Preference preference) {
		if (checkBox.isChecked()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Toast.makeText(activity, 2131624637,
						Toast.LENGTH_SHORT).show();
				checkBox.setChecked(false);
			} else {
				preferences.edit()
						.putBoolean("air_plane_mode", true)
						.commit();
			}
		} else {
			preferences.edit()
					.putBoolean("air_plane_mode", false)
					.commit();
		}
		// Returning true marks the click as handled.
		return true;
	}
}
