/*
 * Runs the panel's end-of-hide step once the slide-out animation has finished.
 */
package alpha.td.launchern.sidebar.ui;

final class HideRunnable implements Runnable {
    final SlideAnimationListener adapter;

    HideRunnable(SlideAnimationListener adapter) {
        this.adapter = adapter;
    }

    public final void run() {
        adapter.panel.onHideDone();
    }
}
