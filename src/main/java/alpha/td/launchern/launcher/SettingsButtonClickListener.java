/*
 * View click handler that runs LauncherSetting.performClear with the owning settings activity on
 * each click, with no confirmation dialog in between, unlike ClearConfirmCallback.
 */
package alpha.td.launchern.launcher;

import android.view.View;
import android.view.View.OnClickListener;

final class SettingsButtonClickListener implements OnClickListener {

	@Override
	public final void onClick(View v) {
        LauncherSetting.performClear(settings);
    }

	final LauncherSetting settings;

	SettingsButtonClickListener(LauncherSetting threadPreference) {
        super();
        settings = threadPreference;
    }
}
