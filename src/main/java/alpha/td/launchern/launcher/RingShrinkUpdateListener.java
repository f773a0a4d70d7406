/*
 * Update listener for the shrink animation: it runs the grow listener's sizes in reverse and
 * invalidates the drawing layout on each frame.
 */
package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;

final class RingShrinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderRingAnimator ring;
    private final int baseSize;
    
    RingShrinkUpdateListener(FolderRingAnimator ring, int baseSize) {
        this.ring = ring;
        this.baseSize = baseSize;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float progress = ((Float) animator.getAnimatedValue()).floatValue();
        // Using 1 - p makes the sizes fall from 1.3 and 1.15 times baseSize back to baseSize. With
        // baseSize 100 and p 0.25, scale is 122.5 and scaleY is 111.25.
        ring.scale = ((1.0f + (0.3f * (1.0f - progress))) * baseSize);
        ring.scaleY = ((1.0f + (0.15f * (1.0f - progress))) * baseSize);
        
        if (ring.cellLayout != null)
            ring.cellLayout.invalidate();
    }
}
