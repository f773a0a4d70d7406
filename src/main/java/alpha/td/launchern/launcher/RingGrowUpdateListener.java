/*
 * Update listener for the grow animation: it maps progress p from 0 to 1 onto the ring's sizes and
 * invalidates the layout that draws them.
 */
package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;

final class RingGrowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderRingAnimator ring;
    private final int baseSize;
    
    RingGrowUpdateListener(FolderRingAnimator ring, int baseSize) {
        this.ring = ring;
        this.baseSize = baseSize;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float progress = ((Float) animator.getAnimatedValue()).floatValue();
        // Width grows by up to 30% and height by up to 15%. With baseSize 100 and p 0.5, scale is
        // 115 and scaleY is 107.5.
        ring.scale = ((1.0f + (0.3f * progress)) * baseSize);
        ring.scaleY = ((1.0f + (0.15f * progress)) * baseSize);
        
        // With no layout attached, the values still change but nothing redraws.
        if (ring.cellLayout != null)
            ring.cellLayout.invalidate();
    }
}
