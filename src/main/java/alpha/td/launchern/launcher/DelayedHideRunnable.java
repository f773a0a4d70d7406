package alpha.td.launchern.launcher;

/**
 * Posted by DelayedHideClickListener; hides the launcher overlay when it fires.
 */
final class DelayedHideRunnable implements Runnable {
    final DelayedHideClickListener owner;

    DelayedHideRunnable(DelayedHideClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.launcher.hideOverlay();
    }
}
