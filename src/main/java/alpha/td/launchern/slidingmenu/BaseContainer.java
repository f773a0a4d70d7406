package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.launcher.Launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Base layout for the sliding menu containers.
 * Touches are swallowed while the launcher blocks them.
 */
public class BaseContainer extends LinearLayout {

    public BaseContainer(Context context) {
        super(context);
    }

    public BaseContainer(Context context, AttributeSet set) {
        super(context, set);
    }
    
    /**
     * Called when preparing the container
     */
    public void onPrepare() { }
    
    /**
     * Called when the container is opened
     */
    public void onOpen() { }
    
    /**
     * Called when the container is closed
     */
    public void onClose() { }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true claims the event without dispatching it, so no child reacts while
        // blockTouch is set.
        if (Launcher.blockTouch) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
