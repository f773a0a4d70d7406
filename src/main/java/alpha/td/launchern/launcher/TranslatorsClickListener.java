/*
 * Preference click handler that reports the click and then shows a two-button dialog. The positive
 * button is routed to TranslatorsDialogCallback, which receives this listener and the preference
 * captured at construction.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import com.afollestad.materialdialogs.MaterialDialog;

final class TranslatorsClickListener implements OnPreferenceClickListener {

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPrefClick(preference);
        // The shown dialog is assigned to the shared static field LauncherSetting.activeDialog and
        // replaces whatever dialog was held there before.
        LauncherSetting.activeDialog = (new MaterialDialog.Builder(settings)).title(2131624376)
                .content(2131624377).negativeText(2131624373)
                .positiveText(2131624378).callback(new TranslatorsDialogCallback(this, this.preference))
                .show();
        return false;
    }

	final LauncherSetting settings;
	private final Preference preference;

	TranslatorsClickListener(LauncherSetting threadPreference,
			Preference preference1) {
        super();
        settings = threadPreference;
        preference = preference1;
    }
}
