/*
 * Shows the desktop screen management settings from an XML resource and attaches two click
 * listeners. The lock-desktop checkbox listener also receives the checkbox; the how-to-add entry
 * listener receives only the activity. The package-visible static showHowToAddDesktopDialog shows
 * a MaterialDialog with a fixed title and content resource. Resume and pause are reported to
 * ActivityTracker.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.R;

import com.tracking.analytics.ActivityTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * Desktop screen management setting.
 */


public class DesktopScreenManagementPrefActivity extends PreferenceActivity {

	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.lment_setting_pref_desktop_screen_management);

		// The cast requires the XML entry under this key to be a checkbox. A missing key returns
		// null and leaves the box without a listener.
		CheckBoxPreference lockDesktopPrefs = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
		if(lockDesktopPrefs != null){
			lockDesktopPrefs.setOnPreferenceClickListener(new DesktopScreenCheckClickListener(this,lockDesktopPrefs));
		}
		// Null-checked like the checkbox, so a missing entry only skips its listener.
		Preference mHowToAddButton = findPreference("pref_destop_how_to_add_desktop");
		if(mHowToAddButton != null){
			mHowToAddButton.setOnPreferenceClickListener(new DesktopScreenManagementClickListener(this));
		}
	}

	/**
	 * Show the dialog explaining how to add a desktop.
	 *
	 * @param activity Activity showing the dialog.
	 */
	static void showHowToAddDesktopDialog(Activity activity) {
		// Needs no instance, so any caller holding an Activity can show it. The builder is shown
		// straight away and the dialog is not kept.
		new com.afollestad.materialdialogs.MaterialDialog.Builder(activity).title(2131624432).content(2131624433).show();
	}

	/**
	 * Read key preference.
	 *
	 * @param preference Preference.
	 */
	public static void readKey(Preference preference) {
		try {
			preference.getKey();
		}
		catch (Exception ex) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume and pause are reported in matching pairs, after the framework's own handling.
		ActivityTracker.onActivityResumed(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onActivityPaused(this);
	}

	/**
	 * Start activity.
	 *
	 * @param context Context of activity.
	 */
	public static void start(Context context) {
		// Explicit Intent with no extras; the context only launches it.
		Intent indent = new Intent(context, DesktopScreenManagementPrefActivity.class);
		context.startActivity(indent);
	}
}
