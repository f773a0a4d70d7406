/*
 * Positive-button callback that turns on the swipe-down gesture in three places. It sets the
 * static Workspace flag, stores "1" under the swipe-down preference key and checks the given check
 * box.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Context;
import android.preference.CheckBoxPreference;

import com.afollestad.materialdialogs.MaterialDialog;

final class GestureEnableDialog extends MaterialDialog.ButtonCallback {
  private final Context context;
  private final CheckBoxPreference preference;
  
  GestureEnableDialog(Context paramContext, CheckBoxPreference paramCheckBoxPreference) {
    context = paramContext;
    preference = paramCheckBoxPreference;
  }
  
  public final void onPositive(MaterialDialog dialog) {
    super.onPositive(dialog);
    // Only the positive button does this, so other buttons leave the flag, the stored value and
    // the check box unchanged.
    Workspace.swipeDownEnabled = true;
    SettingsPrefs.putString(context, "pref_guesture_swipe_down", "1");
    preference.setChecked(true);
  }
}
