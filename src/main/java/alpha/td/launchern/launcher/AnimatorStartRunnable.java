/*
 * Posted starter that starts the launcher's state animation only if it is non-null and is still
 * the set captured at construction.
 */
package alpha.td.launchern.launcher;

import android.animation.AnimatorSet;

final class AnimatorStartRunnable implements Runnable {
    private final AnimatorSet animatorSet;
    final Launcher launcher;

    AnimatorStartRunnable(Launcher launcher, AnimatorSet animatorSet) {
        this.launcher = launcher;
        this.animatorSet = animatorSet;
    }

    public final void run() {
        if(launcher.stateAnimation == animatorSet && launcher.stateAnimation != null) {
            launcher.stateAnimation.start();
        }
    }
}
