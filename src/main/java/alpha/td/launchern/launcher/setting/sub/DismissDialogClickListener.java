/*
 * Dismisses the MaterialDialog it was built with when a click arrives, whatever view was clicked.
 * The preference it keeps is not used by onClick.
 */
package alpha.td.launchern.launcher.setting.sub;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class DismissDialogClickListener implements View.OnClickListener {
    final FootMenuPreference preference;
    private final MaterialDialog dialog;

    DismissDialogClickListener(FootMenuPreference footmenupreference, MaterialDialog dialog) {
        preference = footmenupreference;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
