/*
 * Positive-button callback for a dialog. After the library's default handling, it opens the system
 * accessibility settings screen with startActivityForResult and request code 2001.
 */
package alpha.td.launchern.launcher;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;

final class AccessibilityDialog extends MaterialDialog.ButtonCallback {
  final LauncherSetting setting;
  
  AccessibilityDialog(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final void onPositive(MaterialDialog dialog) {
    super.onPositive(dialog);
    Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
    setting.startActivityForResult(intent, 2001);
  }
}
