package alpha.td.launchern.launcher;

import android.animation.AnimatorSet;

final class StartAnimatorRunnable implements Runnable {
    final Launcher launcher;
    private final AnimatorSet animatorSet;

    StartAnimatorRunnable(Launcher launcher, AnimatorSet animatorSet) {
        this.launcher = launcher;
        this.animatorSet = animatorSet;
    }

    @Override
    public final void run() {
        // Starts only if this set is still the launcher's current animator. A set that has been
        // replaced is skipped.
        if (launcher.stateAnimation == animatorSet && launcher.stateAnimation != null) {
            launcher.stateAnimation.start();
        }
    }
}
