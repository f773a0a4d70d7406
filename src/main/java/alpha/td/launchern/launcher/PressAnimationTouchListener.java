/*
 * Touch listener that plays a press animation on ACTION_DOWN and a release animation on ACTION_UP
 * or ACTION_CANCEL. It always returns false, so the view's own touch and click handling still gets
 * each event.
 */
package alpha.td.launchern.launcher;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class PressAnimationTouchListener implements View.OnTouchListener {
    private final Launcher launcher;

    PressAnimationTouchListener(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Animation localAnimation1 = AnimationUtils.loadAnimation(launcher,
                    R.anim.clickable_view_background_click);
            // Fill-after keeps the pressed look until the release animation replaces it. The
            // release animation likewise keeps its end state.
            localAnimation1.setFillAfter(true);
            view.startAnimation(localAnimation1);
            return false;
        } else if ((event.getAction() == MotionEvent.ACTION_UP)
                || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
            Animation localAnimation2 = AnimationUtils.loadAnimation(launcher,
                    R.anim.clickable_view_background_release);
            localAnimation2.setFillAfter(true);
            view.startAnimation(localAnimation2);
            return false;
        } else {
            return false;
        }
    }
}
