package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The end of the drawer's coming in or going away (after its fade, or at once without one):
 * the launcher finishes the transition, then onComplete runs.
 */
final class DrawerTransitionEnd extends AnimatorListenerAdapter implements Runnable {
    final Launcher launcher;
    private final boolean animated;
    private final boolean toWorkspace;
    private final Runnable onComplete;

    DrawerTransitionEnd(Launcher launcher, boolean animated, boolean toWorkspace, Runnable onComplete) {
        this.launcher = launcher;
        this.animated = animated;
        this.toWorkspace = toWorkspace;
        this.onComplete = onComplete;
    }

    /** A fade cut short by the next transition still ends this one. */
    @Override
    public void onAnimationEnd(Animator animation) {
        run();
    }

    @Override
    public void run() {
        launcher.finishDrawerTransition(animated, toWorkspace);
        if (onComplete != null) {
            onComplete.run();
        }
    }
}
