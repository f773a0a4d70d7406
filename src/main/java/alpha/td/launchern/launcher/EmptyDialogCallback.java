package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.f;

/**
 * Holds no state; its override only calls the superclass.
 */
final class EmptyDialogCallback extends com.afollestad.materialdialogs.k {
    @Override
    public final void a(f dialog) {
        super.a(dialog);
    }
}
