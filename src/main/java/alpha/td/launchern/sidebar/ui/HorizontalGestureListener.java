/*
 * Turns gestures on a HorizontalListView into list scrolling, item clicks and long presses, while
 * sharing moves with the list's optional swipeListener, which lets an item be swiped. The down
 * event records the raw X and hands the touched item's position to the swipe listener; later
 * scroll and fling events compare the finger's horizontal travel with two distances to decide
 * whether the swipe listener keeps the gesture or the list scrolls.
 */
package alpha.td.launchern.sidebar.ui;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

final class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    private HorizontalGestureListener(HorizontalListView hlv) {
        listView = hlv;
    }

    /**
     * The byte argument only distinguishes this constructor.
     */
    HorizontalGestureListener(HorizontalListView hlv, byte unused) {
        this(hlv);
    }

    public final boolean onDown(MotionEvent e) 
    {
        listView.downRawX = e.getRawX();
        // Each new gesture re-enables the swipe listener, which a horizontal scroll in an earlier
        // gesture may have disabled.
        if(listView.swipeListener != null) {
    		listView.swipeListener.setEnabled(true);
    	}
        // getChildIndex gives the index among visible children, with negative values treated as no
        // hit; adding firstPosition turns it into an adapter position.
        int position = HorizontalListView.getChildIndex(listView, (int)e.getX(), (int)e.getY());
        if (position >= 0) {
            position += listView.firstPosition;
            if(listView.swipeListener != null) {
            	listView.swipeListener.setActivePosition(position);
            	listView.swipeListener.onTouch(null, e);
        	}
        }
        // The return value comes from the list's own down handling.
        return listView.handleDown(e);
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = true;

        // Horizontal travel since the down event in raw screen pixels, so the list's own scrolling
        // does not change it.
        float x = Math.abs(listView.downRawX - e2.getRawX());
        // Travel past swipeStartDistance before any swipe began hands the gesture to the list: the
        // swipe listener is disabled and the fling scrolls.
        if (x > listView.swipeStartDistance && listView.swipeListener != null && !listView.swipeListener.isSwiping()) {
    		listView.swipeListener.setEnabled(false);
        } else {
            boolean hitLeft = false;
            // Once a swipe is under way, travel past swipeCancelDistance cancels it and the event
            // is consumed without scrolling.
            if(listView.swipeListener != null && x > listView.swipeCancelDistance && listView.swipeListener.isSwiping()) {
            	listView.swipeListener.cancelDrag();
                return result;
            }
            if(listView.swipeListener != null) {
            	hitLeft = listView.swipeListener.onTouch(null, e2);
            }
            // A move the swipe listener consumed stays with the swipe and does not scroll the
            // list.
            if(hitLeft && e2.getAction() == MotionEvent.ACTION_MOVE) {
                return result;
            }
        }

        listView.clearPressedChild();
        result = listView.fling(velocityX);
        return result;
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
           float x = Math.abs(listView.downRawX - e2.getRawX());
            if (x > listView.swipeStartDistance && listView.swipeListener != null && !listView.swipeListener.isSwiping()) {
        		listView.swipeListener.setEnabled(false);
            } else {
                boolean hitLeft = false;
                if(listView.swipeListener != null && x > listView.swipeCancelDistance && listView.swipeListener.isSwiping()) {
                	listView.swipeListener.cancelDrag();
                    return true;
                }
                if(listView.swipeListener != null) {
                	hitLeft = listView.swipeListener.onTouch(null, e2);
                }
                if(hitLeft && e2.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
            }
        // Scrolling marks the list as touch-scrolling, adds the distance to nextX and passes it to
        // applyScrollDelta before asking for a layout.
        HorizontalListView.setTouchScrolling(listView, true);
        HorizontalListView.setCurrentScrollState(listView, ScrollState.SCROLL_STATE_TOUCH_SCROLL);

        listView.clearPressedChild();
        // distanceX is positive when the finger moves left; a value of 12.6 adds 12 to nextX
        // through the cast but 13 through Math.round.
        listView.nextX += (int) distanceX;

        HorizontalListView.applyScrollDelta(listView, Math.round(distanceX));
        listView.requestLayout();

        return true;
    }

    /**
     * True is returned only when an item listener received the tap; otherwise, unless touches are
     * blocked, the list's plain click listener receives it.
     */
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        listView.clearPressedChild();
        AdapterView.OnItemClickListener listener = listView.getOnItemClickListener();
        int position = HorizontalListView.getChildIndex(listView, (int)e.getX(), (int)e.getY());
        if (position >= 0 && !listView.touchBlocked) {
            // getChildAt takes the child index, so the adapter offset is added only afterwards.
            View child = listView.getChildAt(position);
            position += listView.firstPosition;
            if (listener != null) {
                listener.onItemClick(listView, child, position, listView.adapter.getItemId(position));
                return true;
            }
        }
        if(listView.clickListener != null && !listView.touchBlocked) {
        	listView.clickListener.onClick(listView);
        }
        return false;
    }

    public final void onLongPress(MotionEvent e) {
        AdapterView.OnItemLongClickListener listener = listView.getOnItemLongClickListener();
        if (listener != null) {
            listView.clearPressedChild();
            int position = HorizontalListView.getChildIndex(listView, (int)e.getX(), (int)e.getY());
            if (position >= 0 && !listView.touchBlocked) {
                View child = listView.getChildAt(position);
                if (listener != null) {
                    position += listView.firstPosition;
                    // Haptic feedback is given only when the listener reports the long press
                    // handled.
                    if (listener.onItemLongClick(listView, child, position, listView.adapter.getItemId(position))) {
                        listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    }
                }
            }
        }
    }
}
