package alpha.td.launchern.launcher;

/**
 * Posted by DelayedRefreshClickListener; refreshes the overview when it fires.
 */
final class DelayedRefreshRunnable implements Runnable {
    final DelayedRefreshClickListener owner;

    DelayedRefreshRunnable(DelayedRefreshClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.launcher.refreshOverview();
    }
}
