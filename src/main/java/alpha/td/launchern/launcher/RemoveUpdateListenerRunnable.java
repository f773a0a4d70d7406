/*
 * Posted by FrameSyncAnimatorListener once enough frames have been drawn; detaches that listener
 * from its animator so later updates are not held back.
 */
package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;

final class RemoveUpdateListenerRunnable implements Runnable {
    private final ValueAnimator animator;
    final FrameSyncAnimatorListener owner;

    RemoveUpdateListenerRunnable(FrameSyncAnimatorListener owner, ValueAnimator animator) {
        this.owner = owner;
        this.animator = animator;
    }

    @Override
    public final void run() {
        this.animator.removeUpdateListener(this.owner);
    }
}
