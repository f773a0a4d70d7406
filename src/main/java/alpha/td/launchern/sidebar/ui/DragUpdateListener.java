/*
 * Moves the overlay window with the edge-snap animation: on each frame it takes the animated x,
 * centres the container on it and rebuilds the window params at the fixed drop height and the
 * expanded sidebar size.
 */
package alpha.td.launchern.sidebar.ui;

import alpha.td.launchern.R;

import android.animation.ValueAnimator;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

final class DragUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	/**
	 * Target height for the whole animation, supplied by animateToEdge.
	 */
	private final float y;

	DragUpdateListener(final SidebarHandle sidebarHandle, final float y){
		this.sidebarHandle = sidebarHandle;
		this.y = y;
	}

	private final SidebarHandle sidebarHandle;

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		float xRaw = (Float) animator.getAnimatedValue();
		WindowManager.LayoutParams p = new WindowManager.LayoutParams(sidebarHandle.settings.handleWidth,
				sidebarHandle.settings.handleHeight, WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
						| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
		p.gravity = Gravity.LEFT | Gravity.TOP;
		// Centres the container on the animated x, e.g. a value of 500 with a 200 px wide
		// container gives x 400.
		p.x = (int) (xRaw - (sidebarHandle.container.getWidth() / 2));
		double y2 = y - (sidebarHandle.container.getHeight() / 1.5);
		p.y = (int) y2;
		sidebarHandle.layoutParams = p;
		// The window keeps the expanded dimensions throughout the slide; DragEndListener sets it
		// back to the configured handle size.
		sidebarHandle.layoutParams.width = (int) sidebarHandle.context.getResources().getDimension(R.dimen.sidebar_expanded_width);
		sidebarHandle.layoutParams.height = (int) sidebarHandle.context.getResources().getDimension(R.dimen.sidebar_expanded_height);
		sidebarHandle.windowManager.updateViewLayout(sidebarHandle.container, sidebarHandle.layoutParams);
	}

}
