/*
 * Handles a pick in a drawer list dialog. It records the chosen index on the preference, then
 * stores or acts on the choice according to the request code given at construction. It then marks
 * launcher settings as changed, logs a tracking event carrying the chosen value, and closes the
 * dialog.
 */
package alpha.td.launchern.launcher.setting.sub;

import alpha.td.launchern.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tracking.analytics.ActivityTracker;

import java.util.HashMap;
import java.util.Map;

final class DrawerStyleSelectListener implements MaterialDialog.ListCallback {
    final IconListPreference preference;
    private final int requestCode;

    DrawerStyleSelectListener(IconListPreference iconlistpreference, int requestCode) {
        preference = iconlistpreference;
        this.requestCode = requestCode;
    }

    @Override
    public final void onSelection(MaterialDialog materialdialog, int i) {
        preference.selectedIndex = i;

        // For request code 305, index 3 launches DraggableGridViewPagerTestActivity instead of
        // saving anything; every other index is saved as the drawer style number.
        if (requestCode == 305) {
            if (i == 3) {
                DraggableGridViewPagerTestActivity.launch(preference.getContext());
            } else {
                SettingsPrefs.setDrawerStyle(preference.getContext(), i);
            }
        } else if (requestCode == 307) {
            // Code 307 saves the value entry itself rather than its index, cast to String. Any
            // other request code stores nothing but still sets the changed flag and logs the
            // event.
            SettingsPrefs.setDrawerOption(preference.getContext(), (String) preference.values[i]);
        }
        LauncherSetting.setChanged(true);
        Map map = new HashMap<String, String>();
        map.put("type", preference.values[i].toString());
        ActivityTracker.onEvent(preference.getContext(), "click_drawer_menu_drawer_style_para", map);
        materialdialog.dismiss();
    }
}
