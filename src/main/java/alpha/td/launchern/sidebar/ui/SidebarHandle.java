/*
 * Owns the floating handle overlay. It builds the container view and image, adds and removes the
 * container as a TYPE_PHONE window, and holds, in package-private fields, the state that the touch
 * listeners, animator listeners and delayed tasks share. Touch passes from HandleTouchListener
 * (down, long-press arming) to HandleDragListener (move, release, cancel), then to animateToEdge
 * and its listeners, while a click opens the sidebar. Icon changes go through updateHandleIcon and
 * animateScale, which keep one scale animator running.
 */
package alpha.td.launchern.sidebar.ui;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.sidebar.SidebarCallback;
import alpha.td.launchern.sidebar.SidebarConfig;
import alpha.td.launchern.sidebar.SidebarEverywhereHandleOnclickDialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Floating drag handle shown over other apps. A click opens the sidebar, a long
 * press lets the user drag it to another position on the screen edge.
 */
public final class SidebarHandle {
	/**
	 * Raw screen coordinates at ACTION_DOWN.
	 */
	float[] downRawPos = new float[]{0, 0};
	/**
	 * Latest raw coordinates, set on down and on every drag move; the move threshold measures from
	 * here.
	 */
	float[] lastRawPos = new float[]{0, 0};
	/**
	 * Coordinates of the down event within the touched view.
	 */
	float[] touchPos = new float[]{0, 0};
	/**
	 * Posted with the long-press timeout on each down, and removed on up, cancel, showOverlay and
	 * stopTracking.
	 */
	Runnable longPressTask = new HandleIdleTask(this);
	/**
	 * Only one scale animator runs at a time; each new one cancels the previous.
	 */
	private Animator currentAnimator;
	FrameLayout container;
	/**
	 * Set by the long-press task and cleared on each new down; it gates drag moves and the snap on
	 * release.
	 */
	boolean dragging;
	private Drawable handleDrawable;
	private Drawable alternateDrawable;
	Context context;
	WindowManager windowManager;

	private boolean attached;
	ImageView handleImage;
	SidebarConfig settings;
	public SharedPreferences prefs;

	Handler handler;
			
	/**
	 * With auto-hide, true while the handle shows the alternate icon; HideHandleTask and
	 * HandleTouchListener read it.
	 */
	boolean showing;
	private int touchSlop;
	/**
	 * Cleared by showOverlay, hide and stopTracking, and set by show and restoreHandle; both touch
	 * listeners ignore events while it is false.
	 */
	boolean touchEnabled = true;
	/**
	 * Horizontal pixels a finger may move before the long press fires without opening the overlay.
	 */
	int dragThreshold = 50;
	private SidebarCallback sidebarListener;
	boolean showcaseQuickDone;
	boolean showcaseHandleDone;
	boolean autoHideEnabled;
	Runnable hideTask = new HideHandleTask(this);

	private LinearInterpolator interpolator = new LinearInterpolator();

	Drawable currentIcon;
	private boolean mInteractive = true;
	private boolean handleHidden;

	/**
	 * Current window params; the drag listeners replace the object and then apply it through
	 * updateViewLayout.
	 */
	WindowManager.LayoutParams layoutParams;

	public SidebarHandle(Context context) {
		super();
		this.context = context;
		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);

		settings = SidebarConfig.getInstance(this.context);

		handler = new Handler();

		HorizontalScrollView panel = new HorizontalScrollView(this.context);
		panel.setHorizontalScrollBarEnabled(false);
		LinearLayout panelInner = new LinearLayout(this.context);
		panelInner.setOrientation(LinearLayout.HORIZONTAL);
		panel.addView(panelInner);
		// scrollPanels is declared at the end of the class, but field initializers run before the
		// constructor body, so the array already exists here.
		scrollPanels[0] = panel;

		panel = new HorizontalScrollView(this.context);
		panel.setHorizontalScrollBarEnabled(false);
		panelInner = new LinearLayout(this.context);
		panelInner.setOrientation(LinearLayout.HORIZONTAL);
		panel.addView(panelInner);
		scrollPanels[1] = panel;

		panel = new HorizontalScrollView(this.context);
		panel.setHorizontalScrollBarEnabled(false);
		panelInner = new LinearLayout(this.context);
		panelInner.setOrientation(LinearLayout.HORIZONTAL);
		panel.addView(panelInner);
		scrollPanels[2] = panel;

		this.handleHidden = (!settings.locked);

		handleDrawable = this.context.getResources().getDrawable(R.drawable.img_handle_open_normal);
		alternateDrawable = this.context.getResources().getDrawable(R.drawable.img_handle_open_focused);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Expanded sizes passed to HandleDragListener for the handle while it is dragged.
		final float handleWidth = this.context.getResources().getDimension(R.dimen.sidebar_expanded_width);
		final float handleHeight = this.context.getResources().getDimension(R.dimen.sidebar_expanded_height);

		container = (FrameLayout) inflater.inflate(R.layout.view_sidebar_handle, null, false);

		container.setOnTouchListener(new HandleDragListener(this, handleWidth, handleHeight));
		container.setOnClickListener(new HandleClickListener(this));

		handleImage = new ImageView(this.context);
		handleImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// The image gets the down listener; the container gets move, up, cancel and click.
		handleImage.setOnTouchListener(new HandleTouchListener(this));

		container.addView(handleImage, createContainerParams());

		// Auto-hide starts in the showing state with the alternate icon; otherwise the handle
		// starts with the normal icon and showing false.
		if (settings.autoHide)
			animateHandleReset(false);
		else {
			animateHandleReset(true);
			showing = false;
		}

	}

	protected final void showOverlay() {
		// Broadcasts a request to show the overlay, then turns touch off and drops any pending
		// long press so the current gesture cannot start a drag. Only show() or restoreHandle()
		// turn touch back on.
		Intent intent = new Intent("alpha.td.launchern.toucher.ACTION_SHOW_OVERLAY");
		context.sendBroadcast(intent);
		// Touch handling stays off until it is enabled again
		touchEnabled = false;
		handler.removeCallbacks(longPressTask);
	}

	protected final void openSidebar() {
		// When the click dialog setting is on, no second dialog starts while one is open;
		// FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an activity.
		if (SettingsPrefs.isHandleOnclickDialogEnabled(context)) {
			if(!SidebarEverywhereHandleOnclickDialog.isOpen){
				Intent showDialog = new Intent(context, SidebarEverywhereHandleOnclickDialog.class);
				showDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(showDialog);
			}
		} else
			showOverlay();
	}

	/**
	 * Window is not focusable, so keys stay with the app underneath, and not touch modal, so
	 * touches outside it pass through. Gravity follows the handle's edge, as in show().
	 */
	final WindowManager.LayoutParams createWindowParams() {
		WindowManager.LayoutParams p = new WindowManager.LayoutParams(settings.handleWidth, settings.handleHeight,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
					PixelFormat.TRANSLUCENT);
		p.gravity = settings.location == 1 ? Gravity.LEFT | Gravity.TOP : Gravity.RIGHT | Gravity.TOP;
		// Vertical offset from settings; with top gravity it counts down from the top edge.
		p.y = settings.getHandleOffset();
		return p;
	}

	final FrameLayout.LayoutParams createContainerParams() {
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(settings.handleWidth, settings.handleHeight);
		// Centres the image inside the container at the configured handle size.
		p.gravity = Gravity.CENTER;
		return p;
	}

	final void updateHandleIcon(boolean animate) {
		// Both branches pick the same icon: animate true gives the normal drawable, false gives
		// the alternate one. With auto-hide, showing also becomes !animate.
		currentIcon = handleDrawable;

		if (settings.autoHide) {
			showing = !animate;
			if (showing) currentIcon = alternateDrawable;
		} else {
			if (!animate) currentIcon = alternateDrawable;
		}

		// location 0 is the right screen edge
		if (settings.location == 0) {
			// mirror and tint each return the drawable used from here on.
			currentIcon = DrawableHelper.mirror(context.getResources(), currentIcon);
		}
		currentIcon = DrawableHelper.tint(context.getResources(), Color.WHITE, currentIcon);
		// Opacity is a fraction, e.g. 0.5 gives alpha 127.
		currentIcon.setAlpha((int) (settings.opacity * 255));
		// For animate false, ShrinkAnimListener puts currentIcon on the image when the shrink
		// ends.
		animateScale(animate);
	}

	private void animateHandleReset(boolean animate) {
		// Same icon choice as updateHandleIcon, without the opacity step.
		currentIcon = handleDrawable;

		if (settings.autoHide) {
			showing = !animate;
			if (showing) currentIcon = alternateDrawable;
		} else {
			if (!animate) currentIcon = alternateDrawable;
		}

		if (settings.location == 0) {
			currentIcon = DrawableHelper.mirror(context.getResources(), currentIcon);
		}
		currentIcon = DrawableHelper.tint(context.getResources(), Color.WHITE, currentIcon);

		if (currentAnimator != null) currentAnimator.cancel();

		// Pivots on the screen-side edge, so scaling collapses toward the edge the handle sits on:
		// the right edge (0) pivots at handleWidth, the left at 0.
		if (settings.location == 0)
			handleImage.setPivotX(settings.handleWidth);
		else
			handleImage.setPivotX(0);
		handleImage.setScaleX(1);
		handleImage.setImageDrawable(currentIcon);
		// Animates scale from 1 to 1, so the width stays full; the end listener re-applies the
		// icon when animate is false.
		currentAnimator = ObjectAnimator.ofFloat(handleImage, View.SCALE_X, 1, 1);
		currentAnimator.setInterpolator(interpolator);
		currentAnimator.setDuration(200);
		currentAnimator.start();
		currentAnimator.addListener(new ExpandAnimListener(this, animate));
	}

	public final void refresh(String property) {
		// Same state choices as the constructor; only a null property also re-applies visibility
		// from settings.
		if (settings.autoHide) {
			updateHandleIcon(false);
		} else {
			updateHandleIcon(true);
			showing = false;
		}

		if (property == null) {
			if (settings.visibleOnRefresh)
				show();
			else
				hide();
		}
	}

	public final synchronized void show() {
		// The container is added only once; attached stops a second addView of a view the window
		// manager already holds.
		if (!attached) { // Add
			handleImage.setLayoutParams(createContainerParams());
			WindowManager windowManager = this.windowManager;
			FrameLayout container = this.container;
			// Same params that createWindowParams() builds.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(settings.handleWidth,
					settings.handleHeight, WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
							| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
						PixelFormat.TRANSLUCENT);
			// location 1 is the left screen edge
			if (settings.location == 1) {
				params.gravity = Gravity.LEFT | Gravity.TOP;
			} else {
				params.gravity = Gravity.RIGHT | Gravity.TOP;
			}
			params.y = settings.getHandleOffset();

			windowManager.addView(container, params);

			// Posted to the container's queue, so it runs after this call returns.
			if (!showcaseHandleDone) {
				container.post(new ShowcaseHandleTask(this));
			}

			attached = true;
			// Re-enables the touch that showOverlay, hide or stopTracking may have turned off.
			touchEnabled = true;
		}
	}

	public final synchronized void hide() {
		if (attached) {
			// Only an attached container is removed, so repeated calls do nothing.
			windowManager.removeView(container);
			attached = false;
			touchEnabled = false;
		}

	}

	public final void stopTracking() {
		 // Cancels both pending tasks so neither fires after tracking stops, then shows the
		 // alternate icon and ignores touch until restoreHandle().
		 handler.removeCallbacks(longPressTask);
		 handler.removeCallbacks(hideTask);
		 updateHandleIcon(false);
		 touchEnabled = false;
	}

	public final void restoreHandle() {
		// Auto-hide shows the alternate icon; otherwise the normal icon grows in from zero width.
		if (settings.autoHide) {
			updateHandleIcon(false);
		} else {
			updateHandleIcon(true);
		}

		touchEnabled = true;
	}

	public final boolean isAttached() {
		return attached;
	}

	public final void updateLayout() {
		if (attached) {
			// Rebuilds params from the current settings; nothing happens while the container is
			// detached.
			windowManager.updateViewLayout(container, createWindowParams());
		}
	}

	final void animateScale(boolean animate) {
		// Cancelling first makes a running animator's end listener fire now, before the new
		// animator starts.
		if (currentAnimator != null) currentAnimator.cancel();

		if (settings.location == 0)
			handleImage.setPivotX(settings.handleWidth);
		else
			handleImage.setPivotX(0);
		// A grow sets the new icon first, then scales from 0 to 1 over 200 ms; a shrink scales
		// from 1 to 0, and the icon is swapped when it ends.
		if (animate) {
			handleImage.setScaleX(1);
			handleImage.setImageDrawable(currentIcon);
			currentAnimator = ObjectAnimator.ofFloat(handleImage, View.SCALE_X, 0, 1);
			currentAnimator.setInterpolator(interpolator);
			currentAnimator.setDuration(200);
			currentAnimator.start();
		} else {
			handleImage.setScaleX(1);
			currentAnimator = ObjectAnimator.ofFloat(handleImage, View.SCALE_X, 1, 0);
			currentAnimator.setInterpolator(interpolator);
			currentAnimator.setDuration(200);
			currentAnimator.start();
		}
		currentAnimator.addListener(new ShrinkAnimListener(this, animate));
	}

	public final void setSidebarListener(SidebarCallback sidebarListener) {
		this.sidebarListener = sidebarListener;
	}

	final void animateToEdge(final float x, final float startingY, final float endingY) {
		Display display = windowManager.getDefaultDisplay();
		int width = display.getWidth();

		// Animates x from the drop point to a quarter of the container width (integer division)
		// past the target edge. For example, screen 1080, container 200, x 900 and target 1080 run
		// from 900 to 1130; a left drop with target 0 ends at -50.
		ValueAnimator animator = ValueAnimator.ofFloat(x, x < width / 2 ? startingY - container.getWidth() / 4 : startingY
				+ container.getWidth() / 4);
		animator.addUpdateListener(new DragUpdateListener(this, endingY));
		// Passes the drop x, screen width, edge x and final y; the end listener settles the window
		// and saves the position.
		animator.addListener(new DragEndListener(this, x, width, startingY, endingY));
		animator.setDuration(800).start();
		// Marks the container as attached so show() does not add it again.
		attached = true;
	}

	public final void setInteractive(boolean b) {
		mInteractive = b;
	}

	private int[] margins = new int[4];

	private int pointerId = -1;

	private HorizontalScrollView[] scrollPanels = new HorizontalScrollView[3];

	private boolean pendingReset = false;

}
