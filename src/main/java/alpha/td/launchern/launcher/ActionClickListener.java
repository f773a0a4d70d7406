/*
 * Preference click handler that reports the click through LauncherSetting.onPrefClick and then
 * passes the owning settings activity, as a Context, to PremiumChecker.runAction.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.Context;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class ActionClickListener implements OnPreferenceClickListener {

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPrefClick(preference);
        PremiumChecker.runAction((Context) settings);
        // Returning false leaves the click unconsumed, so the preference framework's default
        // handling still runs.
        return false;
    }

	final LauncherSetting settings;

	ActionClickListener(LauncherSetting threadPreferenceClickListener) {
        super();
        settings = threadPreferenceClickListener;
    }
}
