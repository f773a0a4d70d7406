/*
 * Drives a looping hint animation on a Handler. Each run performs one step, advances the step
 * counter and reposts itself with a step-specific delay. After the first post it keeps cycling
 * until its callbacks are removed from the handler.
 */
package alpha.td.launchern.launcher.setting.sub;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class FootMenuAnimationRunnable implements Runnable {
    final FootMenuPreference preference;
    private final int stepCount;
    private final LinearLayout container;
    private final ImageView imageView;
    private final Animation fadeAnimation;
    private final ImageView arrowView;
    private final Animation arrowAnimation;
    private final Animation highlightAnimation;
    private final Handler handler;
    int step;

    FootMenuAnimationRunnable(FootMenuPreference footmenupreference, int stepCount, LinearLayout container, ImageView imageView, Animation fadeAnimation, ImageView arrowView, Animation arrowAnimation, Animation highlightAnimation, Handler handler) {
        preference = footmenupreference;
        this.stepCount = stepCount;
        this.container = container;
        this.imageView = imageView;
        this.fadeAnimation = fadeAnimation;
        this.arrowView = arrowView;
        this.arrowAnimation = arrowAnimation;
        this.highlightAnimation = highlightAnimation;
        this.handler = handler;
        // Starting at -1 means the first run starts the arrow animation; steps -3 and -2 occur
        // only after the first wrap.
        step = -1;
    }

    // Cycles endlessly: -3 clears all selections, -2 and -1 start animations,
    // 0..stepCount-1 select one child each, stepCount pauses before restarting.
    @Override
    public final void run() {
        // The 200 ms default delay is kept only for steps -2 and -1.
        int i = 200;

        if (step == -3) {
            i = 0;
            while (i < this.stepCount) {
                this.container.getChildAt(i).setSelected(false);
                i ++;
            }
            // i first serves as the loop counter, then becomes the 600 ms pause after clearing.
            i = 600;
        } else if (this.step == -2) {
            this.imageView.startAnimation(this.fadeAnimation);
        } else if (this.step == -1) {
            this.arrowView.startAnimation(this.arrowAnimation);
        } else if (this.step == this.stepCount) {
            i = 1000;
        } else {
            // getChildAt returns null past the last child, so the container must hold at least
            // stepCount children.
            this.container.getChildAt(this.step).setSelected(true);
            if (this.step == 4) {
                this.arrowView.startAnimation(this.highlightAnimation);
            }
            i = 100;
        }
        this.step++;
        // With stepCount 5, the steps run -3, -2, -1, 0 to 4, then 5. One loop takes
        // 600+200+200+5×100+1000 = 2500 ms.
        if (this.step > this.stepCount) {
            this.step = -3;
        }
        this.handler.postDelayed(this, (long) i);
    }
}
