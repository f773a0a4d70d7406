/*
 * Switches between Celsius and Fahrenheit when the unit button is tapped and refetches weather in
 * the new unit. When offline, nothing changes and a toast is shown.
 */
package alpha.td.launchern.lowidget.weather;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

final class UnitToggleClickListener implements View.OnClickListener {
    final MainView mainView;

    UnitToggleClickListener(final MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void onClick(final View v) {
        if (WeatherFetcher.isNetworkAvailable(mainView.appContext)) {
            String string;
            // The button's text is the only record of the current unit read here: exactly "°C"
            // switches to Fahrenheit, and any other text switches to Celsius. Example: "°C" stores
            // "F" in the preference, passes "f" to LocationCache and relabels the button "°F".
            if (mainView.retryButton.getText().equals("°C")) {
                PreferenceManager.getDefaultSharedPreferences(mainView.getContext()).edit().putString("key_weather_sign", "F").commit();
                string = "°F";
                // Lower case matches what the WeatherWidgetView constructor passes after reading
                // the same preference.
                LocationCache.setUnit("F".toLowerCase());
            }
            else {
                PreferenceManager.getDefaultSharedPreferences(mainView.getContext()).edit().putString("key_weather_sign", "C").commit();
                string = "°C";
                LocationCache.setUnit("C".toLowerCase());
            }
            mainView.retryButton.setText(string);
            new WeatherSaveTask(mainView.appContext, mainView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{null});
        }
        else {
            Toast.makeText(mainView.appContext, mainView.getResources().getString(2131624472), Toast.LENGTH_LONG).show();
        }
    }
}
