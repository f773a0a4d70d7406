package alpha.td.launchern.launcher;

import android.preference.Preference;

final class QuickAZBarChangeListener implements Preference.OnPreferenceChangeListener {

    final DrawerPrefActivity activity;

    QuickAZBarChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The check box has the key SettingsPrefs.isRulerAllowed reads, so returning true stores
        // the new flag.
        LauncherSetting.setChanged(true);
        return true;
    }
}
