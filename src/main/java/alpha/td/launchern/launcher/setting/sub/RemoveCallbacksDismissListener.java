/*
 * On dismiss, removes all pending posts of the given runnable from the handler. This ends a
 * self-reposting runnable such as FootMenuAnimationRunnable, because its next run never happens.
 * The stored preference is unused.
 */
package alpha.td.launchern.launcher.setting.sub;

import android.content.DialogInterface;
import android.os.Handler;

final class RemoveCallbacksDismissListener implements DialogInterface.OnDismissListener {
    final FootMenuPreference preference;
    private final Handler handler;
    private final Runnable callback;

    RemoveCallbacksDismissListener(FootMenuPreference footmenupreference, Handler handler, Runnable callback) {
        preference = footmenupreference;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        handler.removeCallbacks(callback);
    }
}
