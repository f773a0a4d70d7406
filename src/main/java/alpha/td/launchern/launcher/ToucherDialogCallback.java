package alpha.td.launchern.launcher;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.k;

/**
 * Positive button of the floating sidebar dialog (settings dialog 201): turns the floating sidebar
 * handle on or off.
 */
final class ToucherDialogCallback extends k {
    private final Context context;
    private final boolean enable;

    ToucherDialogCallback(Context context, boolean enable) {
        this.context = context;
        this.enable = enable;
    }

    @Override
    public final void a(MaterialDialog dialog) {
        super.a(dialog);
        LauncherSetting.setToucherState(context, enable);
    }
}
