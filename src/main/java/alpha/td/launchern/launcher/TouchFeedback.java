package alpha.td.launchern.launcher;

import android.view.View;

/**
 * Press feedback for a view: pressing shrinks and dims it a little, releasing brings it back.
 */
final class TouchFeedback {
    private static final float PRESSED_SCALE = 0.92f;
    private static final float PRESSED_ALPHA = 0.7f;
    private static final long DURATION = 100L;

    private final View view;
    private boolean pressed;

    TouchFeedback(View view) {
        this.view = view;
    }

    final void onPress() {
        if (!pressed) {
            pressed = true;
            view.animate().cancel();
            view.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).alpha(PRESSED_ALPHA)
                    .setDuration(DURATION).start();
        }
    }

    final void onRelease() {
        if (pressed) {
            pressed = false;
            view.animate().cancel();
            view.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(DURATION).start();
        }
    }
}
