/*
 * When an animation ends, runs the optional end action and then a layer cleanup chosen by
 * animationType. A value of 0 clears the animated view, 1 fades out the drag view, and any other
 * value does nothing.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class EndActionListener extends AnimatorListenerAdapter {
    final DragLayer layer;
    private final Runnable endAction;
    private final int animationType;

    EndActionListener( DragLayer layer, Runnable endAction,
                                      int animationType) {
        this.layer = layer;
        this.endAction = endAction;
        this.animationType = animationType;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (endAction != null) {
            endAction.run();
        }
        switch (animationType) {
            case 0:
                layer.clearAnimatedView();
                break;
            case 1:
                layer.fadeOutDragView();
                break;
            default:
                break;
        }
    }
}
