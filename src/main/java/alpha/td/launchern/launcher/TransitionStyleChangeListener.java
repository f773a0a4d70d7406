/*
 * When the drawer transition effect changes, saves it and reports an analytics event with the
 * chosen type. It checks pages-as-cards only for "Circle" or "CircleSpeedy", and enables card
 * colour for every effect except "Zoom".
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.tracking.analytics.ActivityTracker;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import java.util.HashMap;

final class TransitionStyleChangeListener implements Preference.OnPreferenceChangeListener {

    final DrawerPrefActivity activity;

    TransitionStyleChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Read before the new effect is saved and written back at the end, so this value ends as
        // it was.
        int preTransitionAnimation = SettingsPrefs.getPreTransitionAnimation(activity.getApplicationContext());
        SettingsPrefs.setDrawerTransitionEffect(activity, (String) newValue);
        HashMap<String, String> property = new HashMap<String, String>();
        property.put("type", (String) newValue);
        ActivityTracker.onEvent(activity.getApplicationContext(), "click_drawer_setting_trans_ani_para", property);
        final boolean isCircle = TextUtils.equals(
                (String) newValue, "Circle") || TextUtils.equals((String) newValue, "CircleSpeedy");
        if (activity.pagesAsCardsPreference != null) {
            activity.pagesAsCardsPreference.setChecked(isCircle);
        }
        if (activity.cardColorPreference != null) {
            // Reads back the effect just saved, so this check follows newValue.
            if (TextUtils.equals(SettingsPrefs.getDrawerTransitionEffect(activity), "Zoom")) {
                activity.cardColorPreference.setEnabled(false);
            } else {
                activity.cardColorPreference.setEnabled(true);
            }
        }
        if (TextUtils.equals((String) newValue, "Zoom")) {

        }
        SettingsPrefs.setPreTransitionAnimation(activity, preTransitionAnimation);
        // Returning true lets the preference save the new value.
        return true;
    }
}
