package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.LauncherActions;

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
        LauncherActions.openSettings(owner.launcher);
    }
}
