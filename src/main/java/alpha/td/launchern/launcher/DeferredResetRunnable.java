/*
 * Runnable that rebuilds the settings screen through LauncherSetting.recreateScreen and then
 * clears the reset-pending flag, so the flag stays set until the rebuild has returned.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

final class DeferredResetRunnable implements Runnable {

	@Override
	public final void run() {
        LauncherSetting.recreateScreen(settings);
		SettingsPrefs.setResetPending(settings, Boolean.valueOf(false));
    }

	final LauncherSetting settings;

	DeferredResetRunnable(LauncherSetting preference) {
        super();
        settings = preference;
    }
}
