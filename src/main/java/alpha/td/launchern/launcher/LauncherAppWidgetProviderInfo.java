package alpha.td.launchern.launcher;

import android.appwidget.AppWidgetProviderInfo;

/**
 * An app widget provider as the widget lists show it, with the cells its widget takes on the
 * pages (Launcher.getWidgetSpan).
 */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {

    public int getSpanX(Launcher launcher) {
        return Launcher.getWidgetSpan(launcher, this)[0];
    }

    public int getSpanY(Launcher launcher) {
        return Launcher.getWidgetSpan(launcher, this)[1];
    }
}
