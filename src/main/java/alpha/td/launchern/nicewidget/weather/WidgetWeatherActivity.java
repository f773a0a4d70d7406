package alpha.td.launchern.nicewidget.weather;

import alpha.td.launchern.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Weather details: the weather the widget saved last (weather_data.db), current conditions and
 * three forecast days. Nothing is fetched here.
 */
public class WidgetWeatherActivity extends Activity {
    private static final int[] DAY_NAME_IDS = { R.id.weather_day0_name, R.id.weather_day1_name,
            R.id.weather_day2_name };
    private static final int[] DAY_ICON_IDS = { R.id.weather_day0_icon, R.id.weather_day1_icon,
            R.id.weather_day2_icon };
    private static final int[] DAY_CONDITION_IDS = { R.id.weather_day0_condition,
            R.id.weather_day1_condition, R.id.weather_day2_condition };
    private static final int[] DAY_TEMP_IDS = { R.id.weather_day0_temp, R.id.weather_day1_temp,
            R.id.weather_day2_temp };

    /**
     * The widget view that opened this screen. Held weakly: the widget may be removed meanwhile.
     */
    private static WeakReference<WeatherUpdateListener> mainViewRef;

    /**
     * Called with the MainView of the tapped widget right before launch.
     */
    public static void setMainView(WeatherUpdateListener mainView) {
        mainViewRef = new WeakReference<WeatherUpdateListener>(mainView);
    }

    /**
     * Callers pass the application context, so the screen starts in a new task.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, WidgetWeatherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reads back the row WeatherSaveTask saved (the last row when there are several) and sets
     * WeatherConfig.temperatureUnit to the unit it was fetched in. Null when nothing was saved.
     */
    public static alpha.td.launchern.lowidget.weather.WeatherData loadWeather(Context context) {
        WeatherConfig.temperatureUnit = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("key_weather_sign", "F").toLowerCase(Locale.US);
        alpha.td.launchern.lowidget.weather.WeatherData w = null;
        SQLiteDatabase db = context.openOrCreateDatabase("weather_data.db", Context.MODE_PRIVATE, null);
        try {
            Cursor c = db.query("weather_data", null, null, null, null, null, "_id DESC", "1");
            try {
                if (c.moveToFirst()) {
                    w = new alpha.td.launchern.lowidget.weather.WeatherData();
                    w.temperature = c.getInt(c.getColumnIndexOrThrow("temperature"));
                    w.conditionCode = c.getInt(c.getColumnIndexOrThrow("conditionCode"));
                    w.conditionText = c.getString(c.getColumnIndexOrThrow("conditionText"));
                    w.location = c.getString(c.getColumnIndexOrThrow("location"));
                    w.todayForecastConditionCode = c.getInt(c.getColumnIndexOrThrow("todayForecastConditionCode"));
                    w.todayLow = c.getInt(c.getColumnIndexOrThrow("todayLow"));
                    w.todayHigh = c.getInt(c.getColumnIndexOrThrow("todayHigh"));
                    w.todayForecastText = c.getString(c.getColumnIndexOrThrow("todayForecastText"));
                    w.todayDay = c.getString(c.getColumnIndexOrThrow("todayDay"));
                    w.tomorrowForecastConditionCode = c.getInt(c.getColumnIndexOrThrow("tomorrowForecastConditionCode"));
                    w.tomorrowLow = c.getInt(c.getColumnIndexOrThrow("tomorrowLow"));
                    w.tomorrowHigh = c.getInt(c.getColumnIndexOrThrow("tomorrowHigh"));
                    w.tomorrowForecastText = c.getString(c.getColumnIndexOrThrow("tomorrowForecastText"));
                    w.tomorrowDay = c.getString(c.getColumnIndexOrThrow("tomorrowDay"));
                    w.theDayAfterTomorrowForecastConditionCode = c.getInt(c.getColumnIndexOrThrow("theDayAfterTomorrowForecastConditionCode"));
                    w.theDayAfterTomorrowLow = c.getInt(c.getColumnIndexOrThrow("theDayAfterTomorrowLow"));
                    w.theDayAfterTomorrowHigh = c.getInt(c.getColumnIndexOrThrow("theDayAfterTomorrowHigh"));
                    w.theDayAfterTomorrowForecastText = c.getString(c.getColumnIndexOrThrow("theDayAfterTomorrowForecastText"));
                    w.theDayAfterTomorrowDay = c.getString(c.getColumnIndexOrThrow("theDayAfterTomorrowDay"));
                }
            } finally {
                c.close();
            }
        } catch (SQLiteException e) {
            // No table yet: the widget has not saved any weather.
        } catch (IllegalArgumentException e) {
            // A table of another shape: treated as nothing saved, the widget's next save replaces it.
        } finally {
            db.close();
        }
        return w;
    }

    /**
     * Null in, null out. The unit is the one the last loadWeather found.
     */
    public static WeatherData toWeatherData(alpha.td.launchern.lowidget.weather.WeatherData stored) {
        if (stored == null) {
            return null;
        }
        return new WeatherData(stored, WeatherConfig.temperatureUnit);
    }

    /**
     * Same as toWeatherData (the launcher's name for it).
     */
    public static WeatherData parseWeather(alpha.td.launchern.lowidget.weather.WeatherData stored) {
        return toWeatherData(stored);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_weather_activity);
    }

    /**
     * Shows the saved weather each time the screen comes up, and lets the widget show the same.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WeatherData w = toWeatherData(loadWeather(this));
        showWeather(w);
        WeatherUpdateListener mainView = mainViewRef != null ? mainViewRef.get() : null;
        if (mainView != null) {
            mainView.onWeatherUpdated();
        }
    }

    private void showWeather(WeatherData w) {
        TextView conditionView = (TextView) findViewById(R.id.weather_condition);
        if (w == null) {
            conditionView.setText(R.string.string_7f0e0213);
            return;
        }
        ((TextView) findViewById(R.id.weather_location)).setText(w.getLocation());
        ((TextView) findViewById(R.id.weather_temperature)).setText(w.getTemperatureText());
        conditionView.setText(w.getConditionText());
        ((ImageView) findViewById(R.id.weather_icon)).setImageResource(w.getIconResId());
        String updated = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("key_weather_last_update_time", null);
        if (updated != null) {
            ((TextView) findViewById(R.id.weather_updated))
                    .setText(getString(R.string.string_7f0e0217) + " " + updated);
        }
        for (int day = 0; day < 3; day++) {
            ((TextView) findViewById(DAY_NAME_IDS[day])).setText(w.getDayName(day));
            ((ImageView) findViewById(DAY_ICON_IDS[day])).setImageResource(w.getDayIconResId(day));
            ((TextView) findViewById(DAY_CONDITION_IDS[day])).setText(w.getDayConditionText(day));
            ((TextView) findViewById(DAY_TEMP_IDS[day])).setText(w.getDayTemperatureText(day));
        }
    }
}
