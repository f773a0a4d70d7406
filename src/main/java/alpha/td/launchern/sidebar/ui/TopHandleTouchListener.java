/*
 * Drags the whole handle span: all three images move together by the finger's raw Y distance, and
 * on release both bounds shift by that distance and the layout is rebuilt. A move counts only past
 * touch slop and only if the span stays clear of the screen edges; otherwise the last accepted
 * offset stays. Cancel resets only the translations.
 */
package alpha.td.launchern.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class TopHandleTouchListener implements View.OnTouchListener {
    final DragHandle handle;

    TopHandleTouchListener(DragHandle handle) {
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
                // Example with screen height 1920, edgeMargin 100, topBound 400 and bottomBound
                // 900: 900 plus the offset must stay under 1820 and 400 plus it over 50, so the
                // offset lies between -350 and 920.
                float dragOffset = event.getRawY() - handle.touchStartY;

                //整体拖动时上下都不能超出边距
                if (Math.abs(dragOffset) > handle.touchSlop
                        && handle.bottomBound + dragOffset < handle.settings.getScreenHeight() - handle.settings.edgeMargin
                        && handle.topBound + dragOffset > handle.settings.edgeMargin / 2) {
                    handle.dragOffset = dragOffset;
                    handle.topHandle.setTranslationY(handle.dragOffset);
                    handle.middleHandle.setTranslationY(handle.dragOffset);
                    handle.bottomHandle.setTranslationY(handle.dragOffset);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (handle.dragOffset != 0) {
                    // Adding the float offset to the int bounds truncates toward zero through the
                    // compound assignment.
                    handle.topBound += handle.dragOffset;
                    handle.bottomBound += handle.dragOffset;
                    handle.updateHandleLayout();
                }

                handle.topHandle.setTranslationY(0f);
                handle.middleHandle.setTranslationY(0f);
                handle.bottomHandle.setTranslationY(0f);

                // Only touchStartY is cleared; dragOffset keeps its value until the next
                // touch-down resets it.
                handle.touchStartY = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                handle.topHandle.setTranslationY(0f);
                handle.middleHandle.setTranslationY(0f);
                handle.bottomHandle.setTranslationY(0f);
                handle.touchStartY = 0;
                break;
        }
        return true;
    }
}
