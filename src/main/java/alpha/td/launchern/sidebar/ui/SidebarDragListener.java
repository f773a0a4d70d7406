/*
 * Lets the user drag the handle's bottom edge vertically. The down event records the raw starting
 * Y. Each move shows the accepted offset as a translation without changing layout. The up event
 * adds that offset to bottomBound and relayouts the handle. A cancel discards the offset.
 */
package alpha.td.launchern.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class SidebarDragListener implements View.OnTouchListener {
    final DragHandle sidebar;

    SidebarDragListener(DragHandle handle) {
        this.sidebar = handle;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        float rawY;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used because the handle itself moves under the finger, which
                // would shift view-local coordinates.
                this.sidebar.touchStartY = motionEvent.getRawY();
                this.sidebar.dragOffset = 0.0f;
                break;
            case MotionEvent.ACTION_UP:
                // If no move passed the checks, dragOffset is still 0 and bottomBound is left
                // unchanged.
                if (this.sidebar.dragOffset != 0.0f) {
                    DragHandle dragHandle = this.sidebar;
                    dragHandle.bottomBound = (int) (this.sidebar.dragOffset + ((float) dragHandle.bottomBound));
                    this.sidebar.updateHandleLayout();
                }
                this.sidebar.bottomHandle.setTranslationY(0.0f);
                this.sidebar.touchStartY = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                float f = this.sidebar.touchStartY;
                rawY = motionEvent.getRawY() - f;
                // The move is accepted only if it passes the slop and keeps the bottom above
                // minHandleHeight below the top and minHandleWidth above the bottom limit. For
                // example, with top 200, min height 100 and bottom 500, a delta of -250 gives 250,
                // which is not above 300, so it is rejected. A rejected move keeps the last
                // accepted offset.
                if (Math.abs(rawY) > ((float) this.sidebar.touchSlop) && ((float) this.sidebar.bottomBound) + rawY > ((float) (this.sidebar.topBound + this.sidebar.minHandleHeight)) && ((float) this.sidebar.bottomBound) + rawY + this.sidebar.minHandleWidth < ((float) DragHandle.getBottomLimit(this.sidebar))) {
                    this.sidebar.dragOffset = rawY;
                    this.sidebar.bottomHandle.setTranslationY(this.sidebar.dragOffset);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.sidebar.bottomHandle.setTranslationY(0.0f);
                this.sidebar.dragOffset = 0.0f;
                this.sidebar.touchStartY = 0.0f;
                break;
        }
        return true;
    }

}
