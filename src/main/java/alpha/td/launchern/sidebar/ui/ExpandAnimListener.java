/*
 * End listener for the reset animator started by SidebarHandle.animateHandleReset.
 */
package alpha.td.launchern.sidebar.ui;

import android.animation.Animator;

final class ExpandAnimListener implements Animator.AnimatorListener {

	private final boolean mAnimate;

	ExpandAnimListener(final SidebarHandle sidebarHandle, final boolean animate){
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

		// Only in the non-animated case does this re-apply the current icon and full horizontal
		// scale once the 200 ms animator ends. It also runs when a newer animation cancels this
		// one, because cancel() ends the animator too.
		if (!mAnimate) {
			this.sidebarHandle.handleImage
					.setImageDrawable(this.sidebarHandle.currentIcon);
			this.sidebarHandle.handleImage.setScaleX(1);
		}
	}

}
