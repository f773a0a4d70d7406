package alpha.td.launchern.lowidget.freestyle.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows the slots of a free-style widget's style (PagedView), at the widget's opacity.
 */
public class ShapeView extends FrameLayout {

    private PagedView style;

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(PagedView style) {
        this.style = style;
        update();
    }

    /** 0.3 to 1. */
    public void setOpacity(float opacity) {
        setAlpha(opacity);
    }

    /** The slots are made again from the style (its columns, apps or mode changed). */
    public void update() {
        removeAllViews();
        if (style != null) {
            addView(style.getPageView(0), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
