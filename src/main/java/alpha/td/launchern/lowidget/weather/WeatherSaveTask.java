/*
 * AsyncTask that fetches weather in the background, by automatic or manual search depending on a
 * preference, then on the main thread saves what WeatherWidgetView.currentWeather holds. The save
 * replaces the weather_data table with one row, refreshes the linked MainView if it still exists,
 * records the refresh time, runs WeatherUpdater and finally clears currentWeather. If
 * currentWeather is null after the fetch, onPostExecute does nothing.
 */
package alpha.td.launchern.lowidget.weather;

import alpha.td.launchern.nicewidget.weather.WeatherUpdater;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;

public final class WeatherSaveTask extends AsyncTask {
    private Context context;
    /**
     * Weak so a pending task does not keep a detached MainView alive; a collected view only skips
     * the view updates.
     */
    private WeakReference viewRef;

    @Override
    protected final Object doInBackground(Object... params) {

        final SharedPreferences wpref = PreferenceManager.getDefaultSharedPreferences(context);

        // Auto search is the default when the preference was never written.
        if (wpref
                .getBoolean(
                        "key_weather_auto_search_mode",
                        true)) {
            WeatherFetcher.fetchByAutoSearch(context);
        } else {
            WeatherFetcher.fetchByManualSearch(context);
        }
        return null;
    }
    @Override
    protected final void onPostExecute(Object result) {
        // doInBackground returns null, so the cast to Integer succeeds.
        super.onPostExecute((Integer) result);
        if (WeatherWidgetView.currentWeather != null) {
            SQLiteDatabase db = context.openOrCreateDatabase(
                    "weather_data.db",
                    Context.MODE_PRIVATE, null);
            // Dropping and recreating the table each time leaves at most one row, the newest
            // weather.
            db.execSQL(
                    "DROP TABLE IF EXISTS weather_data");
            // Column names match the currentWeather fields copied below; renaming one side needs
            // the other and any reader of this table changed too.
            db.execSQL(
                    "CREATE TABLE weather_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, temperature SMALLINT, conditionCode SMALLINT, conditionText VARCHAR, location VARCHAR, "
                            + "todayForecastConditionCode SMALLINT, todayLow SMALLINT, todayHigh SMALLINT, todayForecastText VARCHAR, todayDay VARCHAR, "
                            + "tomorrowForecastConditionCode SMALLINT, tomorrowLow SMALLINT, tomorrowHigh SMALLINT, tomorrowForecastText VARCHAR, tomorrowDay VARCHAR, "
                            + "theDayAfterTomorrowForecastConditionCode SMALLINT, theDayAfterTomorrowLow SMALLINT, theDayAfterTomorrowHigh SMALLINT, theDayAfterTomorrowForecastText VARCHAR, theDayAfterTomorrowDay VARCHAR)");

            ContentValues values = new ContentValues();

            values.put("temperature", WeatherWidgetView.currentWeather.temperature);
            values.put(
                    "conditionCode",
                    WeatherWidgetView.currentWeather.conditionCode);
            values.put(
                    "conditionText",
                    WeatherWidgetView.currentWeather.conditionText);
            values.put("location", WeatherWidgetView.currentWeather.location);
            values.put(
                    "todayForecastConditionCode",
                    WeatherWidgetView.currentWeather.todayForecastConditionCode);
            values.put("todayLow", WeatherWidgetView.currentWeather.todayLow);
            values.put("todayHigh", WeatherWidgetView.currentWeather.todayHigh);
            values.put(
                    "todayForecastText",
                    WeatherWidgetView.currentWeather.todayForecastText);
            values.put("todayDay", WeatherWidgetView.currentWeather.todayDay);
            values.put(
                    "tomorrowForecastConditionCode",
                    WeatherWidgetView.currentWeather.tomorrowForecastConditionCode);
            values.put("tomorrowLow", WeatherWidgetView.currentWeather.tomorrowLow);
            values.put("tomorrowHigh", WeatherWidgetView.currentWeather.tomorrowHigh);
            values.put(
                    "tomorrowForecastText",
                    WeatherWidgetView.currentWeather.tomorrowForecastText);
            values.put("tomorrowDay", WeatherWidgetView.currentWeather.tomorrowDay);
            values.put(
                    "theDayAfterTomorrowForecastConditionCode",
                    WeatherWidgetView.currentWeather.theDayAfterTomorrowForecastConditionCode);
            values.put(
                    "theDayAfterTomorrowLow",
                    WeatherWidgetView.currentWeather.theDayAfterTomorrowLow);
            values.put(
                    "theDayAfterTomorrowHigh",
                    WeatherWidgetView.currentWeather.theDayAfterTomorrowHigh);
            values.put(
                    "theDayAfterTomorrowForecastText",
                    WeatherWidgetView.currentWeather.theDayAfterTomorrowForecastText);
            values.put(
                    "theDayAfterTomorrowDay",
                    WeatherWidgetView.currentWeather.theDayAfterTomorrowDay);
            db.insert("weather_data", null, values);

            db.close();
            // A null view skips the UI updates but not the preference write or the WeatherUpdater
            // call.
            MainView view = (MainView) this.viewRef.get();
            // The time string, such as 14:30 or 02:30, is shown with a label on the view and
            // stored as key_weather_last_update_time.
            final String refreshTime = MainView.formatTime(this.context);
            if (view != null) {
                if (view.cityView != null) {
                    // Runs while currentWeather is still set, so refreshIfPending passes its check
                    // and updateViews reads the row just saved.
                    view.refreshIfPending(this.context);
                }
                if (view.updatedView != null && refreshTime != null) {
                    view.updatedView.setText(this.context.getResources().getString(2131624471) + " " + refreshTime);
                }
            }

            // commit writes synchronously on the main thread.
            PreferenceManager.getDefaultSharedPreferences(
                    this.context).edit().putString("key_weather_last_update_time", refreshTime).commit();
            // The launcher reads the saved weather again and its weather widgets show it, also
            // when this fetch had no view (LocationSearchDialog) or another one had taken the
            // result before (refreshIfPending).
            new WeatherUpdater(this.context).update();
            // Cleared last, after the view and WeatherUpdater ran, so a later attach or task does
            // not show or save this result again.
            WeatherWidgetView.currentWeather = null;
        }
    }
    /**
     * Keeps the context strongly and the view weakly; the view may be null.
     */
    public WeatherSaveTask(Context context, MainView view) {
        this.context = context;
        this.viewRef = new WeakReference(view);
    }
}
