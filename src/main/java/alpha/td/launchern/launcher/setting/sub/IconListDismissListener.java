/*
 * On dismiss, converts the selected index to its value string and commits it only if the
 * preference's change listener accepts it. A negative index or a null values array leaves the
 * preference unchanged.
 */
package alpha.td.launchern.launcher.setting.sub;

import android.content.DialogInterface;

final class IconListDismissListener implements DialogInterface.OnDismissListener {
    final IconListPreference preference;

    IconListDismissListener(IconListPreference iconlistpreference) {
        preference = iconlistpreference;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        if (preference.selectedIndex >= 0 && preference.values != null) {
            String s = preference.values[preference.selectedIndex].toString();
            if (preference.callChangeListener(s) && s != null) {
                preference.setSelectedValue(s);
            }
        }
    }
}
