package alpha.td.launchern.launcher;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Positive button of the floating sidebar dialog (settings dialog 201): turns the floating sidebar
 * handle on or off.
 */
final class ToucherDialogCallback extends MaterialDialog.ButtonCallback {
    private final Context context;
    private final boolean enable;

    ToucherDialogCallback(Context context, boolean enable) {
        this.context = context;
        this.enable = enable;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        LauncherSetting.setToucherState(context, enable);
    }
}
