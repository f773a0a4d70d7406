/*
 * Serves both buttons of the handle tap dialog: the open button asks for the overlay, any other
 * clicked view opens the sidebar settings screen by class name, and the dialog closes either way.
 */
package alpha.td.launchern.sidebar;

import alpha.td.launchern.R;

import android.content.Intent;
import android.view.View;

final class HandleDialogClickListener implements View.OnClickListener {
    final SidebarEverywhereHandleOnclickDialog dialog;

    HandleDialogClickListener(SidebarEverywhereHandleOnclickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.sidebar_handle_dialog_open) {
            // setPackage keeps this broadcast inside this app's own package.
            dialog.sendBroadcast(new Intent("alpha.td.launchern.toucher.ACTION_SHOW_OVERLAY").setPackage(dialog.getPackageName()));
        } else {
            dialog.startActivity(new Intent().setClassName(dialog, "alpha.td.launchern.launcher.setting.pref.SidebarEverywherePrefActivity"));
        }
        dialog.finish();
    }
}
