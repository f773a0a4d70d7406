/*
 * Moves only the top bound: the middleHandle image follows the finger, and on release topBound
 * shifts by the last accepted offset before the layout is rebuilt. A move is accepted past touch
 * slop while the new top stays above bottomBound minus minHandleHeight and the middle image's top
 * margin, topBound minus minHandleWidth, stays positive.
 */
package alpha.td.launchern.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class MiddleHandleTouchListener implements View.OnTouchListener {
    final DragHandle handle;

    MiddleHandleTouchListener(DragHandle handle) {
        this.handle = handle;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handle.touchStartY = event.getRawY();
                handle.dragOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dragOffset = event.getRawY() - handle.touchStartY;
                // With topBound 400, bottomBound 900, minHandleHeight 120 and minHandleWidth 80,
                // the offset must lie above -320 and below 380; a rejected move keeps the last
                // accepted offset.
                if (Math.abs(dragOffset) > handle.touchSlop
                        && handle.topBound + dragOffset < handle.bottomBound - handle.minHandleHeight
                        && handle.topBound + dragOffset - handle.minHandleWidth > 0) {
                    handle.dragOffset = dragOffset;
                    handle.middleHandle.setTranslationY(handle.dragOffset);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (handle.dragOffset != 0) {
                    handle.topBound += handle.dragOffset;
                    handle.updateHandleLayout();
                }

                handle.middleHandle.setTranslationY(0f);
                handle.touchStartY = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                handle.middleHandle.setTranslationY(0f);
                handle.touchStartY = 0;
                break;
        }
        return true;
    }
}
