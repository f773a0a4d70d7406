/*
 * Handles the refresh button. With a network connection it starts a WeatherSaveTask on the thread
 * pool for the main view; without one it only shows a long toast from a string resource and
 * fetches nothing.
 */
package alpha.td.launchern.lowidget.weather;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

final class RefreshClickListener implements View.OnClickListener {
    final MainView mainView;

    RefreshClickListener(final MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void onClick(final View v) {
        if (WeatherFetcher.isNetworkAvailable(mainView.appContext)) {
            new WeatherSaveTask(mainView.appContext, mainView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{null});
        }
        else {
            Toast.makeText(mainView.appContext, mainView.getResources().getString(2131624472), Toast.LENGTH_LONG).show();
        }
    }
}
