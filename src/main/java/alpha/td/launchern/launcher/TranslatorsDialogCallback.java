/*
 * Positive-button callback for the translators dialog. It reports the event under the label
 * "Translators" and then opens HelpActivity, reaching the settings activity through the owning
 * listener.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.HelpActivity;

import android.content.Intent;
import android.preference.Preference;

import com.afollestad.materialdialogs.MaterialDialog;

final class TranslatorsDialogCallback extends MaterialDialog.ButtonCallback {

	@Override
	public final void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
        LauncherSetting.onPrefEvent(preference, "Translators");
        Intent intent = new Intent(owner.settings, HelpActivity.class);
        // Only the positive button does anything; the negative button and dismissal get just the
        // base-class behaviour.
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 204);
        owner.settings.startActivity(intent);
    }

	private final Preference preference;
	final TranslatorsClickListener owner;

	TranslatorsDialogCallback(TranslatorsClickListener threadPreferenceClickListener,
			Preference preference1) {
        super();
        owner = threadPreferenceClickListener;
        preference = preference1;
    }
}
