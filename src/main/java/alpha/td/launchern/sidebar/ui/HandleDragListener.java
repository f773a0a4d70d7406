/*
 * Drives dragging of the floating handle from touch events on its container. A drag only starts
 * once HandleIdleTask sets the shared dragging flag after a long press; before that, a horizontal
 * move past the threshold opens the overlay instead. On release it picks the nearer screen edge,
 * clamps the drop height and hands off to animateToEdge. On cancel it rebuilds the window at the
 * saved position. All state it reads or changes lives in the shared SidebarHandle.
 */
package alpha.td.launchern.sidebar.ui;

import alpha.td.launchern.R;
import alpha.td.launchern.sidebar.SidebarAutoHider;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class HandleDragListener implements View.OnTouchListener {

	/**
	 * Expanded sidebar dimensions from resources, used as the handle size while it is dragged.
	 */
	private final float handleWidth;
	private final float handleHeight;

	HandleDragListener(final SidebarHandle sidebarHandle, final float handleWidth, final float handleHeight){
		this.sidebarHandle = sidebarHandle;
		this.handleWidth = handleWidth;
		this.handleHeight = handleHeight;
	}

	private final SidebarHandle sidebarHandle;


	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// While touch is disabled this returns false, so the container's own touch handling,
		// including its click listener, processes the event.
		boolean consume = false;

		if (sidebarHandle.touchEnabled) {
			int action = event.getAction();
			float x, y;
			x = event.getRawX();
			y = event.getRawY();
			switch (action) {
			case MotionEvent.ACTION_UP:
				// remove long press
				sidebarHandle.handler.removeCallbacks(sidebarHandle.longPressTask);

				// Only a drag started by the long-press task snaps; a plain release just cancels
				// the pending long press.
				if (sidebarHandle.dragging) {
					// Snap the dragged handle to the nearest screen edge
					sidebarHandle.handleImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					DrawableHelper.tint(sidebarHandle.context.getResources(), Color.WHITE, sidebarHandle.context.getResources()
							.getDrawable(R.drawable.img_handle_open_normal));

					Display display = sidebarHandle.windowManager.getDefaultDisplay();

					int width = display.getWidth();
					int height = display.getHeight();

					// Minimum drop height from settings; drops at or above it are pushed down.
					int yMin = sidebarHandle.settings.handleY;

					// Left half animates toward x 0. Each branch passes the final y that the
					// update and end listeners place the window at.
					if (x < width / 2) {

						// A drop at or below the bottom edge is pinned so the container's bottom
						// meets the screen bottom, e.g. height 1920 with a 150 px container gives
						// 1770.
						if (y >= sidebarHandle.windowManager.getDefaultDisplay().getHeight()) {
							// Subtract the container height to stay on screen
							sidebarHandle.animateToEdge(x, 0,
									height - sidebarHandle.container.getHeight());

						} else {
							// A drop too close to the top moves down by yMin plus 70 px, e.g. y 80
							// with yMin 100 gives 250.
							if (y <= yMin) {
								sidebarHandle.animateToEdge(x, 0, y
										+ yMin + 70);
							} else {
								sidebarHandle.animateToEdge(x, 0, y);
							}
						}
					} else {
						// Right half applies the same clamping but targets x equal to the screen
						// width.
						if (y >= sidebarHandle.windowManager.getDefaultDisplay().getHeight()) {
							sidebarHandle.animateToEdge(x, width, height
									- sidebarHandle.container.getHeight());
						} else {
							if (y <= yMin) {
								sidebarHandle.animateToEdge(x, width, y
										+ yMin + 70);
							} else {
								sidebarHandle.animateToEdge(x, width, y);
							}
						}
					}
					// 0 is the right edge, 1 the left one
					if (x >= sidebarHandle.windowManager.getDefaultDisplay().getWidth() / 2) {
						sidebarHandle.settings.location = 0;
					} else {
						sidebarHandle.settings.location = 1;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Before the long-press task fires, only horizontal travel from the down point
				// counts. More than dragThreshold (50 px) opens the overlay, which also turns
				// touch off and cancels the long press.
				if (!sidebarHandle.dragging) {
					Math.abs(sidebarHandle.lastRawPos[1] - y);
					if (Math.abs(sidebarHandle.lastRawPos[0] - x) > sidebarHandle.dragThreshold) {
						sidebarHandle.showOverlay();
					}

				} else {
					// During a drag this shows the triangle drawable and tracks the latest raw
					// position.
					sidebarHandle.handleImage.setImageDrawable(sidebarHandle.context.getResources().getDrawable(
							R.drawable.img_triangle_handle));
					sidebarHandle.lastRawPos[0] = event.getRawX();
					sidebarHandle.lastRawPos[1] = event.getRawY();
					WindowManager.LayoutParams p = new WindowManager.LayoutParams(sidebarHandle.settings.handleWidth,
							sidebarHandle.settings.handleHeight, WindowManager.LayoutParams.TYPE_PHONE,
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
									| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
									| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
								PixelFormat.TRANSLUCENT);
					p.gravity = Gravity.LEFT | Gravity.TOP;
					p.x = (int) (sidebarHandle.lastRawPos[0] - (sidebarHandle.container.getWidth() / 2));
					double y2 = sidebarHandle.lastRawPos[1] - (sidebarHandle.container.getHeight() / 1.3);
					p.y = (int) y2;
					sidebarHandle.layoutParams = p;

					// Centres the window horizontally on the finger and raises it by the container
					// height divided by 1.4, e.g. finger y 700 with a 140 px container gives y
					// 600.
					sidebarHandle.layoutParams.x = (int) (sidebarHandle.lastRawPos[0] - (sidebarHandle.container
							.getWidth() / 2));
					y2 = sidebarHandle.lastRawPos[1] - (sidebarHandle.container.getHeight() / 1.4);
					sidebarHandle.layoutParams.y = (int) y2;

					// Image and window both take the expanded size while dragged; DragEndListener
					// restores the configured size.
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sidebarHandle.handleImage
							.getLayoutParams();

					params.width = (int) handleWidth;
					params.height = (int) handleHeight;

					sidebarHandle.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
					sidebarHandle.layoutParams.width = (int) handleWidth;
					sidebarHandle.layoutParams.height = (int) handleHeight;
					sidebarHandle.handleImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					sidebarHandle.handleImage.setLayoutParams(params);

					// Each move applies fresh params, so the window follows the finger event by
					// event.
					sidebarHandle.windowManager.updateViewLayout(sidebarHandle.container, sidebarHandle.layoutParams);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// Re-attach the handle at its default position
				sidebarHandle.handler.removeCallbacks(sidebarHandle.longPressTask);
				// Removes and re-adds the container with params from createWindowParams, which
				// puts it back at the saved edge and offset at the configured size.
				sidebarHandle.windowManager.removeView(sidebarHandle.container);
				sidebarHandle.container.removeAllViews();
				sidebarHandle.handleImage.setScaleX(1f);
				sidebarHandle.container.addView(this.sidebarHandle.handleImage, sidebarHandle.createContainerParams());
				sidebarHandle.windowManager.addView(sidebarHandle.container, sidebarHandle.createWindowParams());
				// Grows the handle back from zero width.
				sidebarHandle.animateScale(true);

				if (sidebarHandle.settings.autoHide) {
					// With auto-hide on, hideTask runs three seconds later.
					sidebarHandle.handler.postDelayed(sidebarHandle.hideTask, 3000);
				}

				if (sidebarHandle.autoHideEnabled && !sidebarHandle.settings.locked) {
					SidebarAutoHider.start(sidebarHandle.handler);
				}
				break;
			}
			consume = true;
		}
		return consume;
	}

}
