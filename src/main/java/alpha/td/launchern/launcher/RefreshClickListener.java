/*
 * Preference click handler that reports the click and then calls refresh on the owning settings
 * activity.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class RefreshClickListener implements OnPreferenceClickListener {

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPrefClick(preference);
        settings.refresh();
        // False leaves the click unconsumed, so the framework's default handling still runs.
        return false;
    }

	final LauncherSetting settings;

	RefreshClickListener(LauncherSetting threadPreferenceClickListener) {
        super();
        settings = threadPreferenceClickListener;
    }
}
