/*
 * Fades the layout's fadeAlpha toward 0 by reposting itself every 10 ms and subtracting 0.025 per
 * step, invalidating after each step. From 1.0 that is about 40 steps; any overshoot below 0 is
 * clamped to 0.
 */
package alpha.td.launchern.launcher;

final class FadeOutRunnable implements Runnable {
    final CellLayout layout;
    private final float step;
    private final float target;
    FadeOutRunnable(CellLayout cellLayout) {
        layout = cellLayout;
        step = -0.025F;
        target = 0.0F;
    }

    @Override
    public final void run() {
        layout.fadeAlpha += step;
        boolean done = false;
        if(layout.fadeAlpha - target <= 0.0F) {
            layout.fadeAlpha = target;
            done = true;
        }
        layout.invalidate();
        if (done) {
            layout.removeCallbacks(this);
        } else {
            layout.postDelayed(this, 10L);
        }
    }
}
