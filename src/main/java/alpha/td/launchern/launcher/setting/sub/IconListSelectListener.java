package alpha.td.launchern.launcher.setting.sub;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.n;

/**
 * Stores the index before onClick so the dismiss listener later reads the new choice.
 */
final class IconListSelectListener implements n {
    final IconListPreference preference;

    IconListSelectListener(IconListPreference iconlistpreference) {
        preference = iconlistpreference;
    }

    @Override
    public final void a(MaterialDialog materialdialog, int i) {
        preference.selectedIndex = i;
        preference.onClick(materialdialog, -1);
        materialdialog.dismiss();
    }
}
