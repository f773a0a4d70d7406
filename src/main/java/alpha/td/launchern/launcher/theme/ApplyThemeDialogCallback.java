package alpha.td.launchern.launcher.theme;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.k;

/**
 * Confirming applies the theme and finishes with -1 (RESULT_OK). The other handler only finishes.
 */
final class ApplyThemeDialogCallback extends k {
    final IconThemeApplyActivity activity;

    ApplyThemeDialogCallback(IconThemeApplyActivity activity) {
        this.activity = activity;
    }

    public final void a(MaterialDialog dialog) {
        super.a(dialog);
        // applyTheme only posts the work, so it runs after finish has been called.
        this.activity.applyTheme();
        this.activity.setResult(-1);
        this.activity.finish();
    }

    public final void b(MaterialDialog dialog) {
        super.b(dialog);
        this.activity.finish();
    }
}
