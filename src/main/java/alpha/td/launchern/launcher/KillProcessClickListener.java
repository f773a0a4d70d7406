/*
 * Preference click handler that reports the click and then kills the app's own process via
 * Process.killProcess(Process.myPid()).
 */
package alpha.td.launchern.launcher;

import android.os.Process;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class KillProcessClickListener implements OnPreferenceClickListener {

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        // onPrefClick has to run first, because nothing after the kill can be relied on to run.
        LauncherSetting.onPrefClick(preference);
        Process.killProcess(Process.myPid());
        return false;
    }

	final LauncherSetting settings;

	KillProcessClickListener(LauncherSetting threadPreferenceClickListener) {
        super();
        settings = threadPreferenceClickListener;
    }
}
