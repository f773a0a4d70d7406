package alpha.td.launchern.notificationtoolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Line of the "more" screen that explains dragging; it is shown only in edit mode, where the
 * normal hint is hidden.
 */
public class ToolbarEditHint extends TextView {

    public ToolbarEditHint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditMode(boolean editMode) {
        setVisibility(editMode ? View.VISIBLE : View.GONE);
    }
}
