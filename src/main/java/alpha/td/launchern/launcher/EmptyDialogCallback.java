package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Holds no state; its override only calls the superclass.
 */
final class EmptyDialogCallback extends com.afollestad.materialdialogs.k {
    @Override
    public final void a(MaterialDialog dialog) {
        super.a(dialog);
    }
}
