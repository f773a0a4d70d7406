/*
 * Deferred start for an animator set: when run, it adds the given animators to play together and
 * starts the set.
 */
package alpha.td.launchern.launcher;

import android.animation.AnimatorSet;

import java.util.Collection;

final class PlayAnimatorSetRunnable implements Runnable {
    private final AnimatorSet animatorSet;
    private final Collection animators;
    final Launcher launcher;

    PlayAnimatorSetRunnable(Launcher launcher, AnimatorSet set, Collection animators) {
        this.launcher = launcher;
        animatorSet = set;
        this.animators = animators;
    }

    public final void run() {
        // The collection is read at run time, not at construction, so animators added to it before
        // then are included.
        animatorSet.playTogether(animators);
        animatorSet.start();
    }
}
