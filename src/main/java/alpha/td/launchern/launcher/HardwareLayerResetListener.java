/*
 * Animator listener that sets the animated view back to no layer when its animation ends, so any
 * layer used during the animation is released.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HardwareLayerResetListener extends AnimatorListenerAdapter {

    private final View animatedView;
    final SearchDropTargetBar bar;

    HardwareLayerResetListener(SearchDropTargetBar pSearchDropTargetBar, View pView)
    {
        bar = pSearchDropTargetBar;
        animatedView = pView;
    }

    public final void onAnimationEnd(Animator animator)
    {
        animatedView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

}
