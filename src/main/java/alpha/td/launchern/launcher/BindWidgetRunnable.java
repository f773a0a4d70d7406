package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.widget.WidgetItemInfo;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;

/**
 * The first step of readying a pressed drawer widget for its drag: a widget id is allocated and
 * bound to the provider (configureState 1 once bound).
 */
final class BindWidgetRunnable implements Runnable {
    private final Bundle options;
    final AppsCustomizePagedView pagedView;
    private final WidgetItemInfo widgetInfo;

    BindWidgetRunnable(AppsCustomizePagedView pagedView, Bundle options, WidgetItemInfo widgetInfo) {
        this.pagedView = pagedView;
        this.options = options;
        this.widgetInfo = widgetInfo;
    }

    @Override
    public final void run() {
        Launcher launcher = this.pagedView.launcher;
        this.pagedView.boundWidgetId = launcher.getAppWidgetHost().allocateAppWidgetId();
        AppWidgetManager manager = AppWidgetManager.getInstance(launcher);
        boolean bound = this.options == null
                ? manager.bindAppWidgetIdIfAllowed(this.pagedView.boundWidgetId, this.widgetInfo.provider)
                : manager.bindAppWidgetIdIfAllowed(this.pagedView.boundWidgetId, this.widgetInfo.provider, this.options);
        if (bound) {
            this.pagedView.configureState = 1;
        }
    }
}
