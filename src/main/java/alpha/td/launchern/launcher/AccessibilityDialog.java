package alpha.td.launchern.launcher;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.k;

final class AccessibilityDialog extends k {
  final LauncherSetting setting;
  
  AccessibilityDialog(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final void a(MaterialDialog dialog) {
    super.a(dialog);
    Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
    // Request code 2001 identifies this return when the screen receives the activity result.
    setting.startActivityForResult(intent, 2001);
  }
}
