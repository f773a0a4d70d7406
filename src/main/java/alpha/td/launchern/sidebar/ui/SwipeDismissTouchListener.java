/*
 * Swipes a row of a HorizontalListView vertically to dismiss it. On touch-down it hit-tests the
 * children to find the row and asks the gate whether a swipe may start. Moves past the slop
 * translate and fade the row. On release the row is dismissed if it moved more than half the list
 * height or was flung; otherwise it springs back. A dismissed row slides out, collapses through
 * DismissAnimatorListener, and is reported in a batch by DismissEndListener. setActivePosition
 * must be called before each gesture, because every finished gesture resets the position to -1.
 */
package alpha.td.launchern.sidebar.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public final class SwipeDismissTouchListener implements View.OnTouchListener {
    private float downY;
    private View downView;
    private boolean enabled;
    /**
     * Position reported for the row under the finger. A value of -1 means none, and a touch-down
     * is then refused.
     */
    private int activePosition;
    private VelocityTracker velocityTracker;
    private boolean swiping;
    /**
     * Height of the list, not of the row. It sets the swipe-out distance, the dismiss threshold
     * and the fade rate.
     */
    private int viewHeight;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    HorizontalListView listView;
    long animDuration;
    /**
     * Number of dismissed rows whose animations are still running. DismissEndListener decrements
     * it and reports the batch when it reaches zero.
     */
    int pendingCount;
    List pendingDismissals;
    Swipeable swipeGate;

    /**
     * Swipes the rows of listView away; gate decides on each touch down whether the row may
     * move and hears of the dismissed positions.
     */
    SwipeDismissTouchListener(HorizontalListView listView, Swipeable gate) {
        ViewConfiguration configuration = ViewConfiguration.get(listView.getContext());
        this.listView = listView;
        this.swipeGate = gate;
        this.animDuration = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.touchSlop = configuration.getScaledTouchSlop();
        // The minimum fling speed is 16 times the system value. A scaled minimum of 50 px/s gives
        // a threshold of 800 px/s.
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.pendingDismissals = new ArrayList();
        this.activePosition = -1;
    }

    public final void setEnabled(boolean flag) {
        this.enabled = !flag;
    }

    public final void setActivePosition(int i) {
        this.activePosition = i;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The height is cached lazily, because the list may not be laid out yet. A value under 2
        // is read again on later events.
        if (this.viewHeight < 2) {
            this.viewHeight = this.listView.getHeight();
        }
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (this.enabled || this.activePosition == -1) {
                    return false;
                }
                Rect rect = new Rect();
                int childCount = this.listView.getChildCount();
                int[] location = new int[2];
                this.listView.getLocationOnScreen(location);
                // Raw screen coordinates are shifted into the list's own space, because getHitRect
                // reports child bounds relative to the list.
                int x = (int) motionEvent.getRawX() - location[0];
                int y = (int) motionEvent.getRawY() - location[1];
                for (int i2 = 0; i2 < childCount; i2++) {
                    View childAt = this.listView.getChildAt(i2);
                    childAt.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        this.downView = childAt;
                        break;
                    }
                }
                if (this.downView != null) {
                    this.downY = motionEvent.getRawY();
                    // If the gate refuses, downView is cleared and no tracker is made. Later MOVE,
                    // UP and CANCEL events then return false at their null-tracker check.
                    if (this.swipeGate.canSwipe()) {
                        this.velocityTracker = VelocityTracker.obtain();
                        this.velocityTracker.addMovement(motionEvent);
                    } else {
                        this.downView = null;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (this.velocityTracker == null) {
                    return false;
                }
                float rawY = motionEvent.getRawY() - this.downY;
                this.velocityTracker.addMovement(motionEvent);
                // Units of 1000 make the velocities pixels per second.
                this.velocityTracker.computeCurrentVelocity(1000);
                float yVelocity = this.velocityTracker.getYVelocity();
                float xVelocity = Math.abs(this.velocityTracker.getXVelocity());
                float yVelocityAbs = Math.abs(yVelocity);
                boolean dismissUp = false;
                float height = (float) this.viewHeight;
                // Distance rule: with a viewHeight of 300, a drag of 160 pixels dismisses the row,
                // and a negative drag means upward.
                boolean dismiss = ((double) Math.abs(rawY)) > ((double) height) * 0.5d;
                if (dismiss) {
                    dismissUp = rawY < 0.0f;
                } else {
                    // Fling rule: the horizontal speed must be within the fling bounds and greater
                    // than the vertical speed. The vertical velocity must also share its sign with
                    // the drag. For example, xVel 1000, yVel -400 and drag -60 dismiss the row
                    // upward.
                    if (((float) this.minFlingVelocity) <= xVelocity && xVelocity <= ((float) this.maxFlingVelocity) && yVelocityAbs < xVelocity) {
                        boolean velocityUp = yVelocity < 0.0f;
                        boolean movedUp = rawY < 0.0f;
                        boolean sameDirection = velocityUp == movedUp;
                        if (sameDirection) {
                            dismissUp = this.velocityTracker.getYVelocity() < 0.0f;
                        }
                        dismiss = sameDirection;
                    } else {
                        dismiss = false;
                    }
                }
                if (dismiss) {
                    View dismissView = this.downView;
                    int position = this.activePosition;
                    // The count is raised before anything is reported. With no view, the gate is
                    // told at once and the increment is undone.
                    this.pendingCount++;
                    if (dismissView == null) {
                        Swipeable swipeable2 = this.swipeGate;
                        HorizontalListView horizontalListView = this.listView;
                        int[] positions = new int[1];
                        positions[0] = position;
                        swipeable2.onDismiss(horizontalListView, positions);
                        this.pendingCount--;
                    } else {
                        // The row moves a full list height up or down while fading out.
                        // DismissAnimatorListener then starts the collapse.
                        dismissView.animate().translationY(dismissUp ? (float) (-this.viewHeight) : (float) this.viewHeight).alpha(0.0f).setDuration(this.animDuration).setListener(new DismissAnimatorListener(this, dismissView, position));
                    }
                } else {
                    this.downView.animate().translationY(0.0f).alpha(1.0f).setDuration(this.animDuration).setListener(null);
                }
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                this.downY = 0.0f;
                this.downView = null;
                // The position is reset so the next gesture needs setActivePosition again.
                this.activePosition = -1;
                this.swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.velocityTracker == null || this.enabled) {
                    return false;
                }
                this.velocityTracker.addMovement(motionEvent);
                float rawY2 = motionEvent.getRawY() - this.downY;
                if (Math.abs(rawY2) > ((float) this.touchSlop)) {
                    this.swiping = true;
                    // Once the slop is passed, the list is stopped from intercepting, so it does
                    // not scroll while a row is dragged.
                    this.listView.requestDisallowInterceptTouchEvent(true);
                }
                if (this.swiping) {
                    this.downView.setTranslationY(rawY2);
                    // Alpha falls twice as fast as the drag grows, with a floor of 0.15. With a
                    // height of 300, a drag of 75 gives 0.5 and a drag of 150 gives 0.15.
                    this.downView.setAlpha(Math.max(0.15f, Math.min(1.0f, 1.0f - ((Math.abs(rawY2) * 2.0f) / ((float) this.viewHeight)))));
                    // Events are consumed only while swiping. Before that, false lets the list
                    // handle the move.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.velocityTracker == null) {
                    return false;
                }
                if (this.downView != null) {
                    this.downView.animate().translationY(0.0f).alpha(1.0f).setDuration(this.animDuration).setListener(null);
                }
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                this.downY = 0.0f;
                this.downView = null;
                this.activePosition = -1;
                this.swiping = false;
                break;
        }
        return false;
    }

    /**
     * True only after the current gesture has moved past the touch slop.
     */
    public final boolean isSwiping() {
        return this.swiping;
    }

    /**
     * Resets the gesture the same way ACTION_CANCEL does. It recycles the tracker without a null
     * check, so it expects a gesture to be in progress.
     */
    public final void cancelDrag() {
        if (this.downView != null) {
            this.downView.animate().translationY(0.0f).alpha(1.0f).setDuration(this.animDuration).setListener(null);
        }
        this.velocityTracker.recycle();
        this.velocityTracker = null;
        this.downY = 0.0f;
        this.downView = null;
        this.activePosition = -1;
        this.swiping = false;
    }

}
