/*
 * Preference click handler that reports the click and then opens a feedback mail through
 * PremiumChecker.sendMail, with the settings activity as its context.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.PremiumChecker;
import alpha.td.launchern.launcher.util.SystemInfo;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class FeedbackMailClickListener implements OnPreferenceClickListener {

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPrefClick(preference);
		// The subject is a format string resource filled with the version name, and the body is
		// the report that SystemInfo.buildReport builds from the settings activity.
		PremiumChecker.sendMail(settings, "feedback@support.example",
				settings.getString(2131624100, PremiumChecker.getVersionName(settings)),
                SystemInfo.buildReport(settings));
        return false;
    }

	final LauncherSetting settings;

	FeedbackMailClickListener(LauncherSetting threadPreferenceClickListener) {
        super();
        settings = threadPreferenceClickListener;
    }
}
