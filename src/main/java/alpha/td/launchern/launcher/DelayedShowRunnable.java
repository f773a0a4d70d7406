package alpha.td.launchern.launcher;

/**
 * Posted by DelayedShowClickListener; shows the launcher overlay when it fires.
 */
final class DelayedShowRunnable implements Runnable {
    final DelayedShowClickListener owner;

    DelayedShowRunnable(DelayedShowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.launcher.showOverlay();
    }
}
