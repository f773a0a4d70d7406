/*
 * On a list pick, stores the index first so the preference sees the new choice. It then calls
 * onClick with -1, the value of DialogInterface.BUTTON_POSITIVE, and dismisses the dialog.
 */
package alpha.td.launchern.launcher.setting.sub;

import com.afollestad.materialdialogs.MaterialDialog;

final class IconListSelectListener implements MaterialDialog.ListCallback {
    final IconListPreference preference;

    IconListSelectListener(IconListPreference iconlistpreference) {
        preference = iconlistpreference;
    }

    @Override
    public final void onSelection(MaterialDialog materialdialog, int i) {
        preference.selectedIndex = i;
        preference.onClick(materialdialog, -1);
        materialdialog.dismiss();
    }
}
