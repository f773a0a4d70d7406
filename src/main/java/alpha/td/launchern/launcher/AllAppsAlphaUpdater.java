/*
 * Per-frame update listener that forwards the animator's current Float value as transition
 * progress to two views, a plain view and the apps tab host, so both follow the same animation.
 */
package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class AllAppsAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final View view;
    private final AppsCustomizeTabHost host;
    final Launcher launcher;

    AllAppsAlphaUpdater(Launcher launcher, View view, AppsCustomizeTabHost host) {
        this.launcher = launcher;
        this.view = view;
        this.host = host;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        // A null animator is rejected with a RuntimeException rather than being dereferenced.
        if(animator == null) {
            throw new RuntimeException("animation is null");
        } else {
            // The animator must produce Float values; any other value type fails this cast.
            float alpha = ((Float)animator.getAnimatedValue()).floatValue();
            Launcher.dispatchTransitionProgress(view, alpha);
            Launcher.dispatchTransitionProgress(host, alpha);
        }
    }
}
