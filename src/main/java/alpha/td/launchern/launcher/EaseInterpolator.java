package alpha.td.launchern.launcher;

import android.animation.TimeInterpolator;

final class EaseInterpolator implements TimeInterpolator {
    EaseInterpolator() {
    }

    // Quick rise to 1, hold until 0.3, then linear fall back to 0
    @Override
    public final float getInterpolation(float input) {
        // Example: 0.025 gives 0.5, 0.2 gives 1, 0.65 gives 0.5, and 1 gives 0.
        return input < 0.05f ? input / 0.05f : input < 0.3f ? 1.0f : (1.0f - input) / 0.7f;
    }
}
