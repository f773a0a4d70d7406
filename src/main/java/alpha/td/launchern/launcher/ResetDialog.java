package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.k;

final class ResetDialog extends k {
  final LauncherSetting setting;
  
  ResetDialog(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final void a(MaterialDialog dialog) {
    super.a(dialog);
    // Preferences are reset first so that the refresh reads the reset values.
    SettingsPrefs.resetAll(setting);
    setting.refreshAfterReset(setting);
  }
}
