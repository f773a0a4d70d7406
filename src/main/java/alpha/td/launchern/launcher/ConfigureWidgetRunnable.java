package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.widget.WidgetItemInfo;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;

/**
 * The second step of readying a pressed drawer widget: once its id is bound, the widget's view is
 * made and kept hidden in the drag layer, sized for its cells, until the drop places it
 * (configureState 2).
 */
final class ConfigureWidgetRunnable implements Runnable {
    private final AppWidgetProviderInfo providerInfo;
    private final WidgetItemInfo widgetInfo;
    final AppsCustomizePagedView pagedView;

    ConfigureWidgetRunnable(AppsCustomizePagedView pagedView, AppWidgetProviderInfo providerInfo, WidgetItemInfo widgetInfo) {
        this.pagedView = pagedView;
        this.providerInfo = providerInfo;
        this.widgetInfo = widgetInfo;
    }

    @Override
    public final void run() {
        if (this.pagedView.configureState != 1) {
            return;
        }
        Launcher launcher = this.pagedView.launcher;
        AppWidgetHostView view = launcher.getAppWidgetHost().createView(this.pagedView.getContext(),
                this.pagedView.boundWidgetId, this.providerInfo);
        this.widgetInfo.hostView = view;
        this.pagedView.configureState = 2;
        view.setVisibility(4);
        int[] size = launcher.getWorkspace().estimateItemSize(this.widgetInfo.spanX, this.widgetInfo.spanY, false);
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(size[0], size[1]);
        lp.x = 0;
        lp.y = 0;
        lp.customPosition = true;
        view.setLayoutParams(lp);
        launcher.getDragLayer().addView(view);
    }
}
