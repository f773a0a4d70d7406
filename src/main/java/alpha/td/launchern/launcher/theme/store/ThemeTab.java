/*
 * Horizontal tab strip for the theme store: addTab appends a ThemeTabItem with a fixed width from
 * a dimension resource and its click listener, and selectTab highlights one item and clears the
 * rest.
 */
package alpha.td.launchern.launcher.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ThemeTab extends LinearLayout {

    private Context context;

    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public ThemeTab(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public final void addTab(int id, String name, OnClickListener listener) {
        ThemeTabItem item = new ThemeTabItem(context, id, name);
        item.setOnClickListener(listener);
        this.addView(item, new LayoutParams(this.getResources().getDimensionPixelOffset(2131427545), LayoutParams.WRAP_CONTENT));

    }

    public final void selectTab(int id) {
        // Matches the child index, not the id given to addTab, so tab ids must equal the order of
        // the addTab calls; an id outside the range deselects every tab.
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            if (i == id) {
                child.setSelected(true);
            } else
                child.setSelected(false);
        }
    }
}
