/*
 * Allocates a new app widget id from the launcher's widget host and tries to bind it to the
 * widget's provider, passing options when there are any. widgetLoadState becomes 1 only when the
 * bind is allowed, and WidgetViewCreateRunnable checks that state before creating the host view.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.widget.WidgetItemInfo;

import android.appwidget.AppWidgetManager;
import android.os.Build;
import android.os.Bundle;

final class WidgetBindRunnable implements Runnable {
    private final Bundle options;
    final PagedViewWithDraggableItems pagedView;
    private final WidgetItemInfo widgetInfo;

    WidgetBindRunnable(PagedViewWithDraggableItems editModePagedView, Bundle options, WidgetItemInfo widgetInfo) {
        this.pagedView = editModePagedView;
        this.options = options;
        this.widgetInfo = widgetInfo;
    }

    @Override
    public final void run() {
        // The new id is stored on the paged view before binding, so later steps use it even if the
        // bind fails.
        this.pagedView.appWidgetId = this.pagedView.launcher.getAppWidgetHost().allocateAppWidgetId();
        // Below Jelly Bean the id is allocated but no bind is tried, so widgetLoadState is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (this.options == null) {
                // If the bind is not allowed, the state stays as it was and no view is created
                // later.
                if (AppWidgetManager.getInstance(this.pagedView.launcher).bindAppWidgetIdIfAllowed(this.pagedView.appWidgetId, this.widgetInfo.provider)) {
                    this.pagedView.widgetLoadState = 1;
                    return;
                }
                return;
            } else if (AppWidgetManager.getInstance(this.pagedView.launcher).bindAppWidgetIdIfAllowed(this.pagedView.appWidgetId, this.widgetInfo.provider, this.options)) {
                this.pagedView.widgetLoadState = 1;
            }
        }
    }
}
