package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.app.Dialog;
import android.content.Context;
import android.preference.DialogPreference;
import android.preference.Preference;

/**
 * Lock of a premium row, put in front of the row's own listeners by
 * LauncherSetting.markPremiumPreference. While the premium key is missing, a new value is refused
 * and a tap shows the premium dialog instead of the row's own action; once the key is there, both
 * go to the row's own listeners.
 */
final class PremiumLockListener implements Preference.OnPreferenceClickListener,
        Preference.OnPreferenceChangeListener {
    private final Context context;
    private final Preference.OnPreferenceClickListener clickListener;
    private final Preference.OnPreferenceChangeListener changeListener;

    PremiumLockListener(Context context, Preference.OnPreferenceClickListener clickListener,
            Preference.OnPreferenceChangeListener changeListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.changeListener = changeListener;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (LauncherSetting.isPremiumUnlocked(context)) {
            return changeListener == null || changeListener.onPreferenceChange(preference, newValue);
        }
        // A check box asks here before it toggles: refusing keeps it as it was.
        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (LauncherSetting.isPremiumUnlocked(context)) {
            return clickListener != null && clickListener.onPreferenceClick(preference);
        }
        // A dialog row has opened its dialog before the click reaches a listener.
        if (preference instanceof DialogPreference) {
            Dialog dialog = ((DialogPreference) preference).getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        PremiumChecker.showPremiumDialog(context);
        // Handled: the row's intent and the screen's tree click do not run.
        return true;
    }
}
