/*
 * When the animation ends, sets the given text view to GONE, which removes it from both layout and
 * drawing; a cancelled animation also reaches onAnimationEnd.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

final class HideTextListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    private final TextView textView;

    HideTextListener(Launcher launcher, TextView textView) {
        this.launcher = launcher;
        this.textView = textView;
    }

    public final void onAnimationEnd(Animator animator) {
        textView.setVisibility(View.GONE);
    }
}
