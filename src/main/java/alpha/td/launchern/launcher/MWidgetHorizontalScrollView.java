/*
 * Horizontal scroll view that locks each drag to one direction. Once a drag is clearly horizontal
 * it stops the parent from intercepting and scrolls; once it is clearly vertical, further moves no
 * longer reach the scroller. The choice is made in dispatchTouchEvent from raw screen coordinates
 * and kept in two flags, and up or cancel lets the parent intercept again.
 */
package alpha.td.launchern.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MWidgetHorizontalScrollView extends HorizontalScrollView {
    private float downX,downY,moveX,moveY;
    private boolean horizontalScrolling = false;
    private boolean verticalScrolling = false;


    public MWidgetHorizontalScrollView(Context context) {
        super(context);
    }

    public MWidgetHorizontalScrollView(Context context,AttributeSet attrs){
        super(context,attrs);
    }
    public MWidgetHorizontalScrollView(Context context,AttributeSet attributeSet,int defStyleAttr)
    {
        super(context,attributeSet,defStyleAttr);
    }

    public MWidgetHorizontalScrollView(Context context,AttributeSet attributeSet,int defStyleAttr,int defStyleRes)
    {
        super(context,attributeSet,defStyleAttr,defStyleRes);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {

        boolean result = false;
        switch (event.getAction()&MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are stored so later moves compare against the same frame.
                downX = event.getRawX();
                downY = event.getRawY();
                verticalScrolling=false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                verticalScrolling=false;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX= event.getRawX();
                moveY=event.getRawY();
                // Moves before a direction is chosen, and every move after a vertical choice,
                // return false without reaching the scroller.
                if(!verticalScrolling)
                {
                    if (horizontalScrolling)
                    {
                        return super.dispatchTouchEvent(event);
                    }
                    else
                    {
                        float dx = Math.abs(moveX-downX);
                        float dy = Math.abs(moveY-downY);
                        // The threshold is 3 pixels; example: dx 5, dy 2 is horizontal, dx 2, dy 6
                        // is vertical, and dx 2, dy 1 stays undecided.
                        if ((dx>3.0f) && (dx>dy))
                        {
                            // horizontal drag: keep the parent from taking the gesture
                            getParent().requestDisallowInterceptTouchEvent(true);
                            horizontalScrolling = true;
                            // Breaking falls through to the super call at the end, so the deciding
                            // move already scrolls.
                            break;
                        }
                        else if ((dy>3.0f)&&(dy>dx))
                        {
                            verticalScrolling = true;
                        }

                    }
                }
                return result;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting an extra pointer ends the horizontal lock, so the next move is judged
                // again.
                horizontalScrolling = false;
                if (event.getPointerCount()==1) getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                horizontalScrolling = false;
                // On up or cancel only one pointer remains, so the parent may intercept again.
                if (event.getPointerCount()==1) getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        result = super.dispatchTouchEvent(event);
        return result;
    }
}
