package alpha.td.launchern.launcher;

/**
 * Posted by DelayedOpenClickListener; opens the app drawer when it fires.
 */
final class DelayedOpenRunnable implements Runnable {
    final DelayedOpenClickListener owner;

    DelayedOpenRunnable(DelayedOpenClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.launcher.openAppDrawer();
    }
}
