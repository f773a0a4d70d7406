/*
 * Counts drawn frames by raising FrameSyncAnimatorListener.frameCount on every draw pass of the
 * observed view tree.
 */
package alpha.td.launchern.launcher;

import android.view.ViewTreeObserver;

final class FrameCounterDrawListener implements ViewTreeObserver.OnDrawListener {
    private long startTime = System.currentTimeMillis();

    @Override
    public final void onDraw() {
        FrameSyncAnimatorListener.frameCount++;
    }
}
