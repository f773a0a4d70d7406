package alpha.td.launchern.launcher;

import android.animation.TimeInterpolator;

/**
 * A move that lands with bounces. The strength is a percentage: 100 gives the platform's bounce
 * curve, 0 a straight linear move, values between mix the two.
 */
public final class BounceInterpolator implements TimeInterpolator {
    private final android.view.animation.BounceInterpolator bounce = new android.view.animation.BounceInterpolator();
    private final float strength;

    public BounceInterpolator(int strength) {
        this.strength = strength / 100f;
    }

    // Example: with strength 50, an input where the bounce curve gives 0.9 and the line 0.7 gives 0.8.
    @Override
    public final float getInterpolation(float input) {
        return input + strength * (bounce.getInterpolation(input) - input);
    }
}
