/*
 * Keeps an animation from running ahead of the screen: until frames are actually being drawn, each
 * update resets the play time to the start. A shared static frameCount, raised by
 * FrameCounterDrawListener or once per install call on older platforms, is compared with the count
 * seen at the first update; once more than one new frame has passed, the listener detaches itself
 * through a posted runnable. install must run first to register the frame counter and enable the
 * mechanism.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;

public final class FrameSyncAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    private static boolean enabled;
    private static ViewTreeObserver.OnDrawListener drawListener;
    /**
     * Upper bound in milliseconds on how long an animation is held while waiting for frames.
     */
    private static final int MAX_FRAME_DELAY = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? 1000 : 100;
    static long frameCount = 0;
    private long startTime = -1;
    private long startFrame;
    private boolean skipped;
    private boolean updating;
    private View target;

    public FrameSyncAnimatorListener(ValueAnimator animator, View target) {
        this.target = target;
        animator.addUpdateListener(this);
    }

    public FrameSyncAnimatorListener(ViewPropertyAnimator animator, View target) {
        this.target = target;
        animator.setListener(this);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Expects a ValueAnimator, registers for its updates and runs one update at once so the
        // hold applies from the very first frame.
        ValueAnimator animator = (ValueAnimator) animation;
        animator.addUpdateListener(this);
        onAnimationUpdate(animator);
    }

    public static void setEnabled(boolean enabled) {
        FrameSyncAnimatorListener.enabled = enabled;
    }

    public static void install(View target) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Removing the previous listener keeps a single counter attached, so frames are not
            // counted twice.
            if (drawListener != null) {
                target.getViewTreeObserver().removeOnDrawListener(drawListener);
            }
            drawListener = new FrameCounterDrawListener();
            target.getViewTreeObserver().addOnDrawListener(drawListener);
        } else {
            frameCount++;
        }
        enabled = true;
    }

    // Holds the animation at its start until frames are actually being drawn
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        long now = System.currentTimeMillis();
        // The first update records the baseline frame count and time that later updates are
        // measured against.
        if (startTime == -1) {
            startFrame = frameCount;
            startTime = now;
        }
        // The updating flag blocks re-entry, because setCurrentPlayTime itself triggers another
        // update callback.
        if (!updating && enabled && (animation.getCurrentPlayTime() < animation.getDuration())) {
            updating = true;
            long elapsedFrames = frameCount - startFrame;
            if (elapsedFrames == 0 && now < startTime + MAX_FRAME_DELAY) {
                target.getRootView().invalidate();
                animation.setCurrentPlayTime(0);
            } else if (elapsedFrames == 1 && now < startTime + MAX_FRAME_DELAY &&
                    !skipped && now > startTime + 16) {
                animation.setCurrentPlayTime(16);
                skipped = true;
            } else if (elapsedFrames > 1) {
                // Removal is posted to run later instead of happening inside this update callback.
                target.post(new RemoveUpdateListenerRunnable(this, animation));
            }
            updating = false;
        }
    }
}
