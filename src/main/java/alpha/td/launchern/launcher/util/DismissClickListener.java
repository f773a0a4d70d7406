/*
 * Click handler that dismisses the MaterialDialog handed to its constructor, whatever view was
 * clicked, keeping that dialog for the listener's lifetime.
 */
package alpha.td.launchern.launcher.util;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class DismissClickListener implements View.OnClickListener {

    private final MaterialDialog dialog;

    DismissClickListener(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }

}
