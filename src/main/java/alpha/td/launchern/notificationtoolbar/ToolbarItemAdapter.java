/*
 * Feeds the activity's editable switch grid from its switchKeys list. Each cell inflates the
 * switch layout, creates a switch from its key through SwitchFactory, and titles it, using the app
 * font when FontHelper returns one. Dragging in edit mode calls swapItems, which reorders
 * switchKeys in place, and ToolbarMoreSwitchListener saves that order.
 */
package alpha.td.launchern.notificationtoolbar;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.data.FontHelper;
import alpha.td.launchern.switchwidget.SwitchBase;
import alpha.td.launchern.switchwidget.SwitchViewImageView;
import alpha.td.launchern.switchwidget.util.GridAdapter;
import alpha.td.launchern.switchwidget.util.SwitchFactory;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;

final class ToolbarItemAdapter implements GridAdapter {
    final NotificationToolbarMoreActivity activity;

    ToolbarItemAdapter(NotificationToolbarMoreActivity notificationToolbarMoreActivity) {
        activity = notificationToolbarMoreActivity;
    }

    @Override
    public final int getCount() {
        return activity.switchKeys.size();
    }

    @Override
    public final Object getItem(int i) {
        // Items are identified by position only.
        return Integer.valueOf(i);
    }

    @Override
    public final View getView(int i) {
        // A new view is inflated on every call; nothing is recycled.
        View view = View.inflate(activity, R.layout.switch_widget_item, null);
        SwitchViewImageView switchViewImageView = (SwitchViewImageView) view.findViewById(R.id.swv_item_view);
        SwitchBase switchBase = SwitchFactory.create(activity, (String) activity.switchKeys.get(i));
        switchViewImageView.setSwitch(switchBase);
        TextView textView = (TextView) view.findViewById(R.id.swv_title);
        textView.setText(switchBase.getTitle());
        // A null typeface keeps the layout's default font.
        Typeface typeface = FontHelper.getTypeface(activity);
        if (typeface != null) {
            textView.setTypeface(typeface, FontHelper.getTypefaceStyle(activity));
        }

        return view;
    }

    @Override
    public final void swapItems(int i, int j) {
        // Swapping the shared list means getCount and getView see the new order at once.
        Collections.swap(activity.switchKeys, i, j);
    }
}
