package alpha.td.launchern.launcher.theme;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.k;

/**
 * On confirm, records it with PremiumChecker first, then opens the page for the
 * "alpha.td.launchern.prime" package.
 */
final class PremiumDialogCallback extends k {
    final ThemePicker picker;

    private final Context context;

    PremiumDialogCallback(ThemePicker themePicker, Context context) {
        this.picker = themePicker;
        this.context = context;
    }

    public final void a(MaterialDialog dialog) {
        super.a(dialog);
        PremiumChecker.onPremiumConfirmed(context);
        PremiumChecker.openPackagePage(this.context, "alpha.td.launchern.prime");
    }
}
