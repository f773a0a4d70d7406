package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Context;
import android.preference.CheckBoxPreference;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.k;

final class GestureEnableDialog extends k {
  private final Context context;
  private final CheckBoxPreference preference;
  
  GestureEnableDialog(Context paramContext, CheckBoxPreference paramCheckBoxPreference) {
    context = paramContext;
    preference = paramCheckBoxPreference;
  }
  
  public final void a(MaterialDialog dialog) {
    super.a(dialog);
    // Sets the in-memory flag, the stored preference and the checkbox together so all three agree
    // swipe down is on.
    Workspace.swipeDownEnabled = true;
    // The key is spelled as it stands and must match wherever it is read.
    SettingsPrefs.putString(context, "pref_guesture_swipe_down", "1");
    preference.setChecked(true);
  }
}
