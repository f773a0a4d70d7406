/*
 * Forwards each frame's animated value to the workspace as its background alpha, so a float
 * ValueAnimator drives the background fade.
 */
package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;

final class BackgroundAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    final Workspace workspace;

    BackgroundAlphaListener(Workspace workspace) {
        this.workspace = workspace;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value is cast to Float, so this listener only works on a float animator.
        this.workspace.setBackgroundAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
