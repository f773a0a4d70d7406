/*
 * Animator listener that runs the given end action when the animation ends, and does nothing when
 * the action is null. Android also calls onAnimationEnd after a cancel, so a cancelled animation
 * runs the action too.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RunOnAnimationEndListener extends AnimatorListenerAdapter {
    final FolderIcon icon;
    private final Runnable endAction;

    RunOnAnimationEndListener(FolderIcon icon, Runnable endAction) {
        this.icon = icon;
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (endAction != null)
            endAction.run();
    }
}
