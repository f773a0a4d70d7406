/*
 * Drives the widget's repeating refresh. Each run reposts itself on the widget's handler and, when
 * the network is up, starts a WeatherSaveTask for the widget's main view.
 */
package alpha.td.launchern.lowidget.weather;

import android.os.AsyncTask;

final class PeriodicRefreshTask implements Runnable {
    final WeatherWidgetView widget;

    PeriodicRefreshTask(final WeatherWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        // Refresh hourly when online, retry after five minutes otherwise
        if (WeatherFetcher.isNetworkAvailable(widget.appContext)) {
            // The next run is scheduled before the fetch starts, so the cycle continues however
            // the fetch ends.
            widget.handler.postDelayed(widget.refreshTask, 3600000L);
            new WeatherSaveTask(widget.appContext, widget.mainView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{null});
        }
        else {
            widget.handler.postDelayed(widget.refreshTask, 300000L);
        }
    }
}
