/*
 * Positive-button handler for ThemePicker's premium prompt. It records the confirmation through
 * PremiumChecker, then opens the page for the package named alpha.td.launchern.prime. The negative
 * button keeps the base class behavior.
 */
package alpha.td.launchern.launcher.theme;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

final class PremiumDialogCallback extends MaterialDialog.ButtonCallback {
    final ThemePicker picker;

    private final Context context;

    PremiumDialogCallback(ThemePicker themePicker, Context context) {
        this.picker = themePicker;
        this.context = context;
    }

    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        PremiumChecker.onPremiumConfirmed(context);
        PremiumChecker.openPackagePage(this.context, "alpha.td.launchern.prime");
    }
}
