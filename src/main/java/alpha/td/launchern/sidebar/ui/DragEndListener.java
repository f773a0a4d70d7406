/*
 * Finishes an edge snap once the slide animation ends. It restores the handle image to its
 * configured size and builds new overlay window params that pin the handle to the left or right
 * screen edge at the drop height. It then sets the open-handle icon, mirrored on the right, fades
 * it in, applies the layout and saves the edge and a relative vertical position to shared
 * preferences. SidebarHandle.animateToEdge registers it next to DragUpdateListener, which moves
 * the window while the animation runs.
 */
package alpha.td.launchern.sidebar.ui;

import alpha.td.launchern.R;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class DragEndListener implements Animator.AnimatorListener {

	/**
	 * Raw x where the finger was lifted; compared against half the screen width to choose the
	 * edge.
	 */
	private final float startX;
	private final int width;
	/**
	 * Edge x coordinate handed in by animateToEdge; only the left branch uses it as the window x.
	 */
	private final float endX;
	/**
	 * Drop height, already clamped by the touch listener before the snap started.
	 */
	private final float y;

	DragEndListener(final SidebarHandle sidebarHandle, final float startX, final int width, final float endX, final float y){
		this.sidebarHandle = sidebarHandle;
		this.startX = startX;
		this.width = width;
		this.endX = endX;
		this.y = y;
	}

	private final SidebarHandle sidebarHandle;


	@Override
	public final void onAnimationStart(final Animator animation) {}

	@Override
	public final void onAnimationCancel(final Animator animation) {}

	@Override
	public final void onAnimationRepeat(final Animator animation) {}

	@Override
	public final void onAnimationEnd(final Animator animation) {
		// The drag switched the image to CENTER_INSIDE at the expanded size, so it goes back to
		// filling the configured handle box.
		sidebarHandle.handleImage.setScaleType(ImageView.ScaleType.FIT_XY);
		FrameLayout.LayoutParams fParams = (FrameLayout.LayoutParams) sidebarHandle.handleImage.getLayoutParams();
		fParams.width = sidebarHandle.settings.handleWidth;
		fParams.height = sidebarHandle.settings.handleHeight;
		sidebarHandle.handleImage.setLayoutParams(fParams);
		if (startX < width / 2) { // left

			WindowManager.LayoutParams p = new WindowManager.LayoutParams(sidebarHandle.settings.handleWidth,
					sidebarHandle.settings.handleHeight, WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
							| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
							| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
			p.gravity = Gravity.LEFT | Gravity.TOP;
			// With left gravity this is the edge coordinate itself, which is 0 in the touch
			// listener's calls.
			p.x = (int) (0 + endX);
			// Raises the window above the drop point by two thirds of the container height, e.g. y
			// 600 with a 150 px container gives p.y 500. DragUpdateListener uses the same offset,
			// so the last frame and this position match.
			double y2 = y - sidebarHandle.container.getHeight() / 1.5;
			p.y = (int) y2;
			sidebarHandle.layoutParams = p;
			sidebarHandle.handleImage
					.setImageDrawable(sidebarHandle.context.getResources().getDrawable(R.drawable.img_handle_open_normal));
		} else {
			WindowManager.LayoutParams p = new WindowManager.LayoutParams(sidebarHandle.settings.handleWidth,
					sidebarHandle.settings.handleHeight, WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
							| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
							| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
			p.gravity = Gravity.LEFT | Gravity.TOP;
			// Left gravity counts x from the left, so the right edge sits one handle width before
			// the screen width, e.g. 1080 - 40 = 1040.
			p.x = width - sidebarHandle.settings.handleWidth;
			double y2 = y - sidebarHandle.container.getHeight() / 1.5;
			p.y = (int) y2;
			sidebarHandle.layoutParams = p;
			// The right edge shows a mirrored copy of the same drawable the left edge uses.
			Drawable icon = DrawableHelper.mirror(sidebarHandle.context.getResources(), sidebarHandle.context
					.getResources().getDrawable(R.drawable.img_handle_open_normal));
			sidebarHandle.handleImage.setImageDrawable(icon);
		}

		// Fades the new icon from transparent to opaque over two seconds.
		ValueAnimator iconAnim = ObjectAnimator.ofFloat(sidebarHandle.handleImage, View.ALPHA, new float[]{0, 1});
		iconAnim.setDuration(2000).start();

		sidebarHandle.layoutParams.width = sidebarHandle.settings.handleWidth;
		sidebarHandle.layoutParams.height = sidebarHandle.settings.handleHeight;
		// Applies the edge position to the overlay window, which must still hold the container.
		sidebarHandle.windowManager.updateViewLayout(sidebarHandle.container, sidebarHandle.layoutParams);

		SharedPreferences.Editor editor = sidebarHandle.prefs.edit();

		// Edge chosen by the touch listener: 0 is the right edge, 1 the left.
		editor.putInt("drag_handle_location_new", sidebarHandle.settings.location);
		// Stores the handle centre as a share of getHeightBase() / 100, using integer division: y
		// 800, container height 100 and a base of 2000 give (800 - 50) / 20 = 37. The base must be
		// at least 100, or the divisor is zero.
		editor.putInt("handle_pos_start_relative",
				(int) (y - (sidebarHandle.container.getHeight() / 2)) / (sidebarHandle.settings.getHeightBase() / 100));
		// commit() writes synchronously before returning.
		editor.commit();
	}

}
