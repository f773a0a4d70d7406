/*
 * Creates the host view for a widget whose id was bound, when widgetLoadState is 1, stores it on
 * the widget info and moves the state to 2. The view is added hidden to the drag layer at 0,0,
 * sized by the workspace's estimate for the widget's spans.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.widget.WidgetItemInfo;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

final class WidgetViewCreateRunnable implements Runnable {
    private final AppWidgetProviderInfo providerInfo;
    private final WidgetItemInfo widgetInfo;
    final PagedViewWithDraggableItems pagedView;

    WidgetViewCreateRunnable(PagedViewWithDraggableItems editModePagedView, AppWidgetProviderInfo providerInfo, WidgetItemInfo widgetInfo) {
        this.pagedView = editModePagedView;
        this.providerInfo = providerInfo;
        this.widgetInfo = widgetInfo;
    }

    @Override
    public final void run() {
        // In any other state, for example after a bind that was not allowed, the run does nothing.
        if (this.pagedView.widgetLoadState == 1) {
            AppWidgetHostView view = this.pagedView.launcher.getAppWidgetHost().createView(this.pagedView.getContext(), this.pagedView.appWidgetId, this.providerInfo);
            this.widgetInfo.hostView = view;
            // Moving the state to 2 means a second run will not create another view.
            this.pagedView.widgetLoadState = 2;
            view.setVisibility(View.INVISIBLE);
            // The size comes from the widget's spanX and spanY converted by the workspace into
            // pixel width and height.
            int[] size = this.pagedView.launcher.getWorkspace().estimateItemSize(this.widgetInfo.spanX, this.widgetInfo.spanY, false);
            DragLayer.LayoutParams lp = new DragLayer.LayoutParams(size[0], size[1]);
            lp.y = 0;
            lp.x = 0;
            lp.customPosition = true;
            view.setLayoutParams(lp);
            this.pagedView.launcher.getDragLayer().addView(view);
        }
    }
}
