/*
 * Starts the icon and label settings activity. It passes the screen's workspace height, plus an
 * isDesktopOrDrawer extra set to "isDesktop" that tells the activity which target is being set up.
 */
package alpha.td.launchern.launcher;

import android.content.Intent;
import android.preference.Preference;

final class WorkspaceHeightLauncher implements Preference.OnPreferenceClickListener {
  final LauncherSetting setting;
  
  WorkspaceHeightLauncher(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference) {
    Intent intent = new Intent(setting, IconAndLabelSet.class);
    intent.putExtra("extra_workspace_height", setting.workspaceHeight);
    intent.putExtra("isDesktopOrDrawer", "isDesktop");
    setting.startActivity(intent);
    return false;
  }
}
