/*
 * Completes a pending widget placement when one of four broadcast actions arrives. For the
 * RahmenWidget, ContactWidget and free style actions, the intent's widget id must equal the
 * provider's last widget id; the clock action has no id check. Each branch needs
 * pendingWidgetInfo, passes the pending add's drop position to addPendingWidget when the intent
 * marks a drop and null otherwise, then clears pendingWidgetInfo so the same widget is not added
 * twice.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.lowidget.freestyle.util.FreeStyleWidgetKeys;
import alpha.td.launchern.lowidget.locontact.ContactWidget;
import alpha.td.launchern.lowidget.rahmen.RahmenWidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class WidgetUpdateReceiver extends BroadcastReceiver {
    final EditModePagedView pagedView;

    WidgetUpdateReceiver(EditModePagedView editModePagedView) {
        this.pagedView = editModePagedView;
    }

    @Override
    public final void onReceive(Context context, Intent originIntent) {
        int[] spans;
        // A null intent is ignored.
        if (originIntent != null) {
            String widgetType = originIntent.getAction();
            if (TextUtils.equals(widgetType, RahmenWidget.ACTION_SELECT_PHOTO)) {
                int widgetId = originIntent.getIntExtra(RahmenWidget.EXTRA_WIDGET_ID, RahmenWidget.INVALID_ID);
                boolean isDrop = originIntent.getBooleanExtra(RahmenWidget.EXTRA_IS_DROP_WIDGET, false);
                // The provider's last id is cast to int before comparing; on a mismatch the
                // pending info is kept for a later broadcast.
                if (widgetId == (int) AppHolder.getLauncherProvider().getLastWidgetId() && this.pagedView.pendingWidgetInfo != null) {
                    if (isDrop) {
                        // A dropped widget reuses the drop position stored on the launcher's
                        // pending add info.
                        spans = this.pagedView.launcher.pendingAddInfo.dropPos;
                    } else {
                        spans = null;
                    }
                    // Only this branch checks the result: photo selection starts only when adding
                    // succeeded.
                    if (EditModePagedView.addPendingWidget(this.pagedView, this.pagedView.pendingWidgetInfo.target, this.pagedView.pendingWidgetInfo, spans)) {
                        RahmenWidget.startPhotoSelect(this.pagedView.launcher, widgetId);
                    }
                    // Cleared whether or not adding succeeded.
                    this.pagedView.pendingWidgetInfo = null;
                }
            } else if (TextUtils.equals(widgetType, ContactWidget.ACTION_SELECT_CREATE)) {
                int widgetId2 = originIntent.getIntExtra(ContactWidget.EXTRA_WIDGET_ID, ContactWidget.INVALID_ID);
                boolean isDrop2 = originIntent.getBooleanExtra(ContactWidget.EXTRA_IS_DROP, false);
                if (widgetId2 == (int) AppHolder.getLauncherProvider().getLastWidgetId() && this.pagedView.pendingWidgetInfo != null) {
                    if (isDrop2) {
                        spans = this.pagedView.launcher.pendingAddInfo.dropPos;
                    } else {
                        spans = null;
                    }
                    EditModePagedView.addPendingWidget(this.pagedView, this.pagedView.pendingWidgetInfo.target, this.pagedView.pendingWidgetInfo, spans);
                    this.pagedView.pendingWidgetInfo = null;
                }
            } else if (TextUtils.equals(widgetType, "alpha.td.launchern.lowidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                // The free style action reads the standard appWidgetId extra, defaulting to -1.
                int widgetId3 = originIntent.getIntExtra("appWidgetId", -1);
                boolean isDrop3 = originIntent.getBooleanExtra(FreeStyleWidgetKeys.EXTRA_IS_DROP_WIDGET, false);
                if (widgetId3 == (int) AppHolder.getLauncherProvider().getLastWidgetId() && this.pagedView.pendingWidgetInfo != null) {
                    if (isDrop3) {
                        spans = this.pagedView.launcher.pendingAddInfo.dropPos;
                    } else {
                        spans = null;
                    }
                    EditModePagedView.addPendingWidget(this.pagedView, this.pagedView.pendingWidgetInfo.target, this.pagedView.pendingWidgetInfo, spans);
                    this.pagedView.pendingWidgetInfo = null;
                }
            } else if (TextUtils.equals(widgetType, "action_clock_view_update")) {
                boolean isDrop4 = originIntent.getBooleanExtra("extra_is_drop_widget", false);
                // No id is compared here, so any pending widget is completed by this action.
                if (this.pagedView.pendingWidgetInfo != null) {
                    if (isDrop4) {
                        spans = this.pagedView.launcher.pendingAddInfo.dropPos;
                    } else {
                        spans = null;
                    }
                    EditModePagedView.addPendingWidget(this.pagedView, this.pagedView.pendingWidgetInfo.target, this.pagedView.pendingWidgetInfo, spans);
                    this.pagedView.pendingWidgetInfo = null;
                }
            }
        }
    }
}
