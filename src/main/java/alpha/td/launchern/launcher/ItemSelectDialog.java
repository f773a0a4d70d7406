/*
 * Single-choice callback for picking a backup. It stores the chosen index and shows a confirmation
 * dialog whose positive button restores that backup.
 */
package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class ItemSelectDialog implements MaterialDialog.ListCallbackSingleChoice {
  int selectedIndex;
  final LauncherSetting setting;
  
  ItemSelectDialog(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onSelection(int paramInt) {
    selectedIndex = paramInt;
    // Kept in a static field so the confirm callback can dismiss it.
    LauncherSetting.confirmDialog = new MaterialDialog.Builder(setting).title(2131624183).content(2131624184).negativeText(2131624239).positiveText(2131624240).callback(new ConfirmDialogCallback(this)).show();
    return false;
  }
}
