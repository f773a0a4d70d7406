package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.LauncherActions;

import android.content.Context;

final class DelayedCheckRunnable implements Runnable {
    final DelayedCheckClickListener owner;

    DelayedCheckRunnable(DelayedCheckClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // States 2 and 4 open settings. Every other state refreshes the overview instead.
        if (owner.launcher.state == 2 || owner.launcher.state == 4) {
            LauncherActions.openSettings((Context) owner.launcher);
        } else {
            owner.launcher.refreshOverview();
        }
    }
}
