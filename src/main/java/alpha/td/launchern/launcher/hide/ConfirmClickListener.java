/*
 * Handles the picker's OK button: for the hide-item request code it writes the selection through
 * saveResult, then finishes in every case, so other codes close without setting any result.
 */
package alpha.td.launchern.launcher.hide;

import android.view.View;

final class ConfirmClickListener implements android.view.View.OnClickListener {
    final ChoseCustomItemActivity activity;

    ConfirmClickListener(ChoseCustomItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (activity.requestCode) {
            case ChoseCustomItemActivity.REQUEST_CODE_CHOSE_HIDE_ITEM:
                activity.saveResult();
                break;

            default:
                break;
        }
        activity.finish();
    }
}
