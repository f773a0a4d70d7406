package alpha.td.launchern.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/**
 * The home screen's app widget host. One host id for the whole app, so widget ids allocated from
 * the settings and from the home screen belong to the same host.
 */
public class LauncherAppWidgetHost extends AppWidgetHost {

    static final int HOST_ID = 1024;

    public LauncherAppWidgetHost(Context context) {
        super(context, HOST_ID);
    }

    /**
     * Widget views notice long presses, so a widget can be moved or edited like an icon.
     */
    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new LauncherAppWidgetHostView(context);
    }
}
