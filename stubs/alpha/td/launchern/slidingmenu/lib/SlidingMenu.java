/*
 * Stand-in for SlidingMenu of the sliding-menu library that this tree carries renamed and
 * obfuscated (package slidingmenu.lib), written from its callers: slidingmenu/BaseActivity (the
 * setters below, setBackgroundColor), slidingmenu/ToolsShowCallback and ToolsHideCallback (the
 * OnOpenedListener and OnClosedListener that BaseActivity sets), slidingmenu/LOtoolsContainerView
 * (the static open flag) and the stand-in app/SlidingFragmentActivity (content, menu, open/close
 * for Back).
 *
 * A RelativeLayout with two children: the menu ("behind", drawn first, on the left or right
 * edge) and the activity's content ("above"). Opening slides the content aside by the menu's
 * width and the menu in after it; a horizontal drag or fling moves them, a tap on the visible
 * part of the content while open closes the menu.
 */
package alpha.td.launchern.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {

    /** Told when the menu has opened fully. */
    public interface OnOpenedListener {
        void onOpened();
    }

    /** Told when the menu has closed (the content is fully shown again). */
    public interface OnClosedListener {
        void onClosed();
    }

    /** True while a menu is open; set when it has opened fully, cleared when it has closed. */
    public static boolean menuShowing;

    /** Sides for {@link #setMode(int)}. */
    private static final int SIDE_LEFT = 0;
    private static final int SIDE_RIGHT = 1;

    /** Where a drag may start on the closed content, for {@link #setTouchModeAbove(int)}. */
    private static final int TOUCH_MARGIN = 0;
    private static final int TOUCH_FULLSCREEN = 1;
    private static final int TOUCH_NONE = 2;

    private static final int MARGIN_DP = 32;
    private static final long FULL_SLIDE_MS = 250L;

    private final FrameLayout behindFrame;
    private final FrameLayout aboveFrame;

    private int behindOffset;
    private int behindWidth = -1;
    private boolean slidingEnabled = true;
    private float scrollScale = 1f;
    private int side = SIDE_LEFT;
    private int touchMode = TOUCH_MARGIN;
    private boolean fitsBelowStatusBar;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;

    /** 0 closed .. 1 open. */
    private float openFraction;
    private boolean open;
    private ValueAnimator animator;

    private final int touchSlop;
    private final int minFlingVelocity;
    private final int marginWidth;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float dragStartX;
    private float dragStartFraction;
    private boolean dragAllowed;
    private boolean dragging;
    private boolean tapToClose;

    public SlidingMenu(Context context) {
        super(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        marginWidth = (int) (MARGIN_DP * getResources().getDisplayMetrics().density);

        behindFrame = new FrameLayout(context);
        aboveFrame = new FrameLayout(context);
        addView(behindFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(aboveFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behindFrame.setVisibility(INVISIBLE);
        menuShowing = false;
    }

    /** The container of the activity's content. */
    public ViewGroup getContent() {
        return aboveFrame;
    }

    /** Replaces the menu view. */
    public void setMenu(View view) {
        behindFrame.removeAllViews();
        behindFrame.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Width of the content that stays visible while the menu is open, in px. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        behindWidth = -1;
        requestLayout();
    }

    /** The menu is {@code width - offset} px wide, whatever the width of this view. */
    public void setBehindOffset(int offset, int width) {
        behindOffset = offset;
        behindWidth = width;
        requestLayout();
    }

    /** Whether drags open and close the menu. */
    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    /** How far the menu moves per px the content moves (1: along with it). */
    public void setBehindScrollScale(float scale) {
        scrollScale = scale;
        applyOffset();
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    /** Where a drag may start while closed: 0 near the menu's edge, 1 anywhere, 2 nowhere. */
    public void setTouchModeAbove(int mode) {
        touchMode = mode;
    }

    /** The menu's side: 0 left, 1 right. */
    public void setMode(int menuSide) {
        side = menuSide == SIDE_RIGHT ? SIDE_RIGHT : SIDE_LEFT;
        requestLayout();
    }

    /** Keeps everything below the status bar (pads the top by the window's top inset). */
    public void fitBelowStatusBar() {
        fitsBelowStatusBar = true;
        requestApplyInsets();
    }

    public boolean isMenuShowing() {
        return open;
    }

    public void showMenu(boolean animate) {
        slideTo(true, animate);
    }

    public void showContent(boolean animate) {
        slideTo(false, animate);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (!fitsBelowStatusBar) {
            return super.onApplyWindowInsets(insets);
        }
        setPadding(getPaddingLeft(), insets.getSystemWindowInsetTop(), getPaddingRight(), getPaddingBottom());
        return insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), 0,
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int heightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
        aboveFrame.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), heightSpec);
        int base = behindWidth >= 0 ? behindWidth : innerWidth;
        int menuWidth = Math.max(0, Math.min(innerWidth, base - behindOffset));
        behindFrame.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY), heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        aboveFrame.layout(left, top, left + aboveFrame.getMeasuredWidth(), top + aboveFrame.getMeasuredHeight());
        int menuWidth = behindFrame.getMeasuredWidth();
        int menuLeft = side == SIDE_RIGHT ? left + aboveFrame.getMeasuredWidth() - menuWidth : left;
        behindFrame.layout(menuLeft, top, menuLeft + menuWidth, top + behindFrame.getMeasuredHeight());
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slidingEnabled && !open) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // While open, the content's visible part belongs to the menu: a tap there closes it.
                return tapToClose;
            case MotionEvent.ACTION_MOVE:
                return dragging || checkDragStart(ev.getX(), ev.getY());
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slidingEnabled && !open) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // onInterceptTouchEvent has seen this down already.
                return dragAllowed || tapToClose;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!dragging) {
                    checkDragStart(ev.getX(), ev.getY());
                }
                if (dragging) {
                    float dx = (ev.getX() - dragStartX) * direction();
                    int menuWidth = behindFrame.getWidth();
                    float fraction = menuWidth > 0 ? dragStartFraction + dx / menuWidth : dragStartFraction;
                    setOpenFraction(Math.max(0f, Math.min(1f, fraction)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                trackVelocity(ev);
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity() * direction();
                    boolean toOpen;
                    if (Math.abs(velocity) > minFlingVelocity) {
                        toOpen = velocity > 0;
                    } else {
                        toOpen = openFraction > 0.5f;
                    }
                    slideTo(toOpen, true);
                } else if (tapToClose && isOnContent(ev.getX())) {
                    showContent(true);
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    slideTo(openFraction > 0.5f, true);
                }
                endTouch();
                return true;
            default:
                return true;
        }
    }

    /** +1 when opening moves the content right (menu on the left), -1 otherwise. */
    private int direction() {
        return side == SIDE_LEFT ? 1 : -1;
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        tapToClose = open && isOnContent(downX);
        dragAllowed = slidingEnabled && (open ? tapToClose : startsOnContent(downX));
    }

    /** Whether a down at x on the closed content may start opening the menu. */
    private boolean startsOnContent(float x) {
        if (touchMode == TOUCH_FULLSCREEN) {
            return true;
        }
        if (touchMode == TOUCH_NONE) {
            return false;
        }
        if (side == SIDE_LEFT) {
            return x <= getPaddingLeft() + marginWidth;
        }
        return x >= getWidth() - getPaddingRight() - marginWidth;
    }

    private boolean checkDragStart(float x, float y) {
        if (!dragAllowed) {
            return false;
        }
        float dx = x - downX;
        float dy = y - downY;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        // Closed, only a move towards opening counts; open, only one towards closing.
        boolean towardsOpen = dx * direction() > 0;
        if (towardsOpen == open) {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        dragging = true;
        tapToClose = false;
        dragStartX = x;
        dragStartFraction = openFraction;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private boolean isOnContent(float x) {
        float left = aboveFrame.getLeft() + aboveFrame.getTranslationX();
        return x >= left && x < left + aboveFrame.getWidth();
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void endTouch() {
        dragging = false;
        dragAllowed = false;
        tapToClose = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void slideTo(final boolean toOpen, boolean animate) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        float target = toOpen ? 1f : 0f;
        if (!animate || openFraction == target || !isLaidOut()) {
            setOpenFraction(target);
            settle(toOpen);
            return;
        }
        animator = ValueAnimator.ofFloat(openFraction, target);
        animator.setDuration((long) (FULL_SLIDE_MS * Math.abs(target - openFraction)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOpenFraction((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    animator = null;
                    settle(toOpen);
                }
            }
        });
        animator.start();
    }

    /** Records the end state and tells the listener when it changed. */
    private void settle(boolean nowOpen) {
        boolean changed = nowOpen != open;
        open = nowOpen;
        menuShowing = nowOpen;
        if (!changed) {
            return;
        }
        if (nowOpen) {
            if (openedListener != null) {
                openedListener.onOpened();
            }
        } else if (closedListener != null) {
            closedListener.onClosed();
        }
    }

    private void setOpenFraction(float fraction) {
        openFraction = fraction;
        applyOffset();
    }

    private void applyOffset() {
        int menuWidth = behindFrame.getMeasuredWidth();
        aboveFrame.setTranslationX(direction() * openFraction * menuWidth);
        behindFrame.setTranslationX(-direction() * (1f - openFraction) * menuWidth * scrollScale);
        behindFrame.setVisibility(openFraction > 0f ? VISIBLE : INVISIBLE);
    }
}
