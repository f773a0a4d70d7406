package alpha.td.launchern.launcher;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The root of the launcher's own widgets (clock, weather, memory, photo frame, ...): each inflates
 * its content into this frame. On the home screen its tag is the widget's ItemInfo2.
 */
public abstract class BaseWidgetView extends FrameLayout {

    public BaseWidgetView(Context context) {
        super(context);
    }
}
