package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.LauncherActions;

import android.content.Context;

/**
 * Posted after a long click; opens settings whatever the launcher state is.
 */
final class DelayedContextRunnable implements Runnable {
    final DelayedContextLongClickListener owner;

    DelayedContextRunnable(DelayedContextLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LauncherActions.openSettings((Context) owner.launcher);
    }
}
