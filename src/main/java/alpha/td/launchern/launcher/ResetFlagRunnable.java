/*
 * Runnable that sets the given DragFrame's flag to true when run.
 */
package alpha.td.launchern.launcher;

final class ResetFlagRunnable implements Runnable {
    final DragFrame flag;

    ResetFlagRunnable(DragFrame flag) {
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.flag.setFlag(true);
    }
}
