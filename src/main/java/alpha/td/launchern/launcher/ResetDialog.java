/*
 * Positive-button callback that clears all stored settings and then refreshes the settings screen,
 * so the refresh runs after the values are reset.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import com.afollestad.materialdialogs.MaterialDialog;

final class ResetDialog extends MaterialDialog.ButtonCallback {
  final LauncherSetting setting;
  
  ResetDialog(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final void onPositive(MaterialDialog dialog) {
    super.onPositive(dialog);
    SettingsPrefs.resetAll(setting);
    setting.refreshAfterReset(setting);
  }
}
