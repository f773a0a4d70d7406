/*
 * End listener for the scale animator that animateScale starts.
 */
package alpha.td.launchern.sidebar.ui;

import android.animation.Animator;

final class ShrinkAnimListener implements Animator.AnimatorListener {

	private final boolean mAnimate;

	ShrinkAnimListener(final SidebarHandle sidebarHandle, final boolean animate){
		this.sidebarHandle = sidebarHandle;
		this.mAnimate = animate;
	}

	private final SidebarHandle sidebarHandle;

	@Override
	public final void onAnimationStart(Animator animation) {
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {

		// After a shrink (animate false) ends or is cancelled, this puts the current icon on the
		// image and resets its horizontal scale to full, so the collapse to zero is followed by
		// the icon at normal width.
		if (!mAnimate) {
			this.sidebarHandle.handleImage.setImageDrawable(this.sidebarHandle.currentIcon);
			this.sidebarHandle.handleImage.setScaleX(1);
		}
	}

}
