/*
 * Switches the toolbar-settings grid in and out of edit mode from a checkable control. Turning it
 * off saves the current key order for the widget, broadcasts a switch-widget update carrying
 * WidgetId, clears the cell tints and shows the hint. Turning it on tints every cell and hides the
 * hint.
 */
package alpha.td.launchern.notificationtoolbar;

import alpha.td.launchern.switchwidget.util.SwitchOrderStore;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

final class ToolbarMoreSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationToolbarMoreActivity activity;

    ToolbarMoreSwitchListener(NotificationToolbarMoreActivity notificationToolbarMoreActivity) {
        activity = notificationToolbarMoreActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        int widgetVisibility;
        int i;
        // The grid and the edit controller always get the same mode.
        activity.switchGrid.setEditMode(flag);
        activity.editController.setEditMode(flag);
        if (!flag) {
            // The order is saved per widget id, from the list that swapItems reordered during
            // editing.
            SwitchOrderStore.saveOrder(activity, activity.widgetId, activity.switchKeys);
            Intent intent = new Intent("alpha.td.launchern.switchwidget.ACTION_SWITCH_WIDGET_UPDATE");
            intent.putExtra("WidgetId", activity.widgetId);
            activity.sendBroadcast(intent);
            i = 0;
            for (; i < activity.switchGrid.getChildCount(); i++) {
                // #00ffffff has zero alpha, so the cells become fully transparent.
                activity.switchGrid.getChildAt(i).setBackgroundColor(Color.parseColor("#00ffffff"));
            }
            activity.hintView.setVisibility(View.VISIBLE);
            return;
        }
        // The hint is hidden while editing, and every cell gets a translucent
        // gray tint with alpha 0x55.
        widgetVisibility = View.INVISIBLE;
        int s = 0;
        for (; s < activity.switchGrid.getChildCount(); s++) {
            activity.switchGrid.getChildAt(s).setBackgroundColor(Color.parseColor("#55aaaaaa"));
        }
        activity.hintView.setVisibility(widgetVisibility);
    }
}
