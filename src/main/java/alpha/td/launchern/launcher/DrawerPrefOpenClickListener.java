/*
 * Opens DrawerPrefActivity as a new task when the preference is clicked, passing along the
 * workspace height held by the settings screen.
 */
package alpha.td.launchern.launcher;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class DrawerPrefOpenClickListener implements OnPreferenceClickListener {

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(settings.getApplicationContext(),
                DrawerPrefActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Carries the workspace height into DrawerPrefActivity.
        intent.putExtra("extra_workspace_height", settings.workspaceHeight);
        settings.startActivity(intent);
        // Returning false tells the preference framework that this listener did not consume the
        // click.
        return false;
    }

	/**
	 * The settings screen that supplies the workspace height and starts the activity.
	 */
	final LauncherSetting settings;

	DrawerPrefOpenClickListener(LauncherSetting threadPreferenceClickListener) {
        super();
        settings = threadPreferenceClickListener;
    }
}
