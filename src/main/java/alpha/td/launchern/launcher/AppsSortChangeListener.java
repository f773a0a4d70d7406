package alpha.td.launchern.launcher;

import android.preference.Preference;

import alpha.td.launchern.draggablegridviewpager.DraggableGridViewPagerTestActivity;

final class AppsSortChangeListener implements Preference.OnPreferenceChangeListener {

    final DrawerPrefActivity activity;

    AppsSortChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The value must be an integer string, or parseInt throws NumberFormatException.
        int mode = Integer.parseInt((String) newValue);
        if (mode == 3) {
            // The custom order is made in the order editor. Its result (301) selects mode 3 in
            // DrawerPrefActivity.onActivityResult, so the change is refused here.
            DraggableGridViewPagerTestActivity.launchForResult(activity);
            return false;
        }
        // The quick A-Z bar is available only in mode 0.
        if (activity.quickAZBarPreference != null) {
            activity.quickAZBarPreference.setEnabled(mode == 0);
        }
        LauncherSetting.setChanged(true);
        return true;
    }
}
