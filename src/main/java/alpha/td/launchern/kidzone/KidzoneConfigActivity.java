/*
 * Shows the Kid Zone preference rows for internet mode, time and airplane mode. Each row gets a
 * listener that is given the shared "Kids_Zone" preferences. The more-apps row is styled as locked
 * unless the premium check passes. When it passes, tapping the row switches the enclosing settings
 * pager to the app list through openSetting. That only works when KidzoneSettingActivity is the
 * parent.
 */
package alpha.td.launchern.kidzone;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.util.PremiumChecker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tracking.analytics.ActivityTracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class KidzoneConfigActivity extends PreferenceActivity {
	private Preference moreAppsPref;
	private boolean premiumUnlocked = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The rows keep their values in "Kids_Zone", where the listeners, the service and KidZoneActivity
		// read them.
		getPreferenceManager().setSharedPreferencesName("Kids_Zone");
		addPreferencesFromResource(R.xml.kidzone_preference);
		SharedPreferences localSharedPreferences = getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS);
		((ListPreference) findPreference("config_internet")).setOnPreferenceChangeListener(new InternetModeChangeListener(this, localSharedPreferences));
		((ListPreference) findPreference("config_time")).setOnPreferenceChangeListener(new TimeChangeListener(this, localSharedPreferences));
		CheckBoxPreference airplanePref = (CheckBoxPreference) findPreference("air_plane_mode");
		airplanePref.setOnPreferenceClickListener(new AirplaneModeClickListener(this, airplanePref, localSharedPreferences));
		moreAppsPref = findPreference("kidzone_more_apps");
		// Checked once per creation; a change in premium status shows only after the screen is
		// recreated.
		premiumUnlocked = PremiumChecker.isPremiumUnlocked(this, "alpha.td.launchern.prime", "alpha.td.launchern.PREMIUN_KEY");
		if (!premiumUnlocked) {
			// The row may be missing from the XML, so it is skipped rather than dereferenced.
			if (moreAppsPref != null) {
				moreAppsPref.setLayoutResource(R.layout.preference_clickable);
				LauncherSetting.styleLockedPreference(this, moreAppsPref);
			}
		} else if (moreAppsPref != null) {
			moreAppsPref.setOnPreferenceClickListener(new OpenSettingListener(this));
		}
	}

	protected void onResume() {
		super.onResume();
		ActivityTracker.resume(this);
	}

	protected void onPause() {
		super.onPause();
		ActivityTracker.pause(this);
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

	/** Turns the setting screen to its app list page, where the allowed apps are chosen. */
	final void openSetting() {
		// Outside the settings group there is no pager to move, so nothing happens.
		if (getParent() instanceof KidzoneSettingActivity) {
			((KidzoneSettingActivity) getParent()).pager.setCurrentItem(0);
		}
	}

	protected final void showPremiumDialog() {
		(new MaterialDialog.Builder(this))
				.title(R.string.app_name)
				.content(R.string.kidzone_prime_details)
				.negativeText(R.string.ok)
				.positiveText(null).show();
	}
}
