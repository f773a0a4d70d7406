/*
 * Starts a drag view's pickup animator; DragView.showAt posts this runnable.
 */
package alpha.td.launchern.launcher;

final class StartAnimationRunnable implements Runnable {
    final DragView view;

    StartAnimationRunnable(DragView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.animator.start();
    }
}
