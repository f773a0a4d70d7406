package alpha.td.launchern.blurfilter;

import alpha.td.launchern.launcher.Launcher;

/**
 * The second part of the sequence. The first run shows the closing text and posts itself again;
 * the second plays the swipe demo, which opens the home screen's own sidebar. Both runs check
 * teaching mode, and dismiss removes the pending one.
 */
final class ResetRunnable implements Runnable {

    private static final long TEXT_TIME = 2600L;

    final TeachingView teachingView;
    private boolean textShown;

    ResetRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    public final void run() {
        if (!Launcher.teachingMode) {
            return;
        }
        if (!textShown) {
            textShown = true;
            teachingView.showFinishText();
            teachingView.postDelayed(this, TEXT_TIME);
        } else {
            textShown = false;
            teachingView.playSwipeAnimation();
        }
    }
}
