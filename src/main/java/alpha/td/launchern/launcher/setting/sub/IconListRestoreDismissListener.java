/*
 * On dismiss, clears the launcher-wide dialog-showing flag through LauncherSetting. The stored
 * preference is not read.
 */
package alpha.td.launchern.launcher.setting.sub;

import alpha.td.launchern.launcher.LauncherSetting;

import android.content.DialogInterface;

final class IconListRestoreDismissListener implements DialogInterface.OnDismissListener {
    final IconListPreference preference;

    IconListRestoreDismissListener(IconListPreference iconlistpreference) {
        preference = iconlistpreference;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        LauncherSetting.setDialogShowing(false);
    }
}
