/*
 * Maps t to 1 + (t - 1)^5, so 0 maps to 0, 1 to 1 and 0.5 to 0.96875: movement is fast at first
 * and slows toward the end.
 */
package alpha.td.launchern.draggablegridviewpager;

import android.view.animation.Interpolator;

/* Quintic ease-out curve. */
final class EaseOutQuintInterpolator 
		implements Interpolator
{
	public final float getInterpolation(float t)
	{
		t -= 1f;
		return t * t * t * t * t + 1f;
	}
}
