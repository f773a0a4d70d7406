package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A first-run hint laid over the home screen. DismissClingRunnable closes it; the flag that it
 * was seen is saved by the caller.
 */
public class Cling extends FrameLayout {
    private static final long FADE_DURATION = 250L;

    private boolean dismissed;

    public Cling(Context context) {
        super(context);
    }

    public Cling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fades the hint out, then hides it and takes it out of its parent. A second call does
     * nothing.
     */
    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        animate().alpha(0.0f).setDuration(FADE_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(Cling.this);
                }
            }
        }).start();
    }
}
