/*
 * Hosts the weather widget on the launcher. The constructor restores the last saved snapshot from
 * the weather_data SQLite table into the shared static currentWeather, inflates the layout
 * containing MainView, sets the temperature unit from preferences and starts the refresh cycle
 * through PeriodicRefreshTask on its handler. Attaching to a window restarts that cycle, and
 * detaching stops it. When no row is stored, it saves a language-based default location through
 * saveLocation, which also starts a fetch.
 */
package alpha.td.launchern.lowidget.weather;

import alpha.td.launchern.launcher.BaseWidgetView;
import alpha.td.launchern.launcher.WidgetCallback;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public final class WeatherWidgetView extends BaseWidgetView implements WidgetCallback
{
    /**
     * Static, so every instance and other classes share the last snapshot loaded here.
     */
    public static WeatherData currentWeather;
    Context context;
    /**
     * Application context passed to network checks and WeatherSaveTask. The context field above is
     * the one the view was built with, and it is the one LocationSearchClickListener tests for
     * being a Launcher.
     */
    Context appContext;
    MainView mainView;
    Handler handler;
    Runnable refreshTask;
    
    public WeatherWidgetView(final Context context) {
        super(context);
        handler = new Handler();
        refreshTask = new PeriodicRefreshTask(this);
        this.context = context;
        appContext = context.getApplicationContext();
        WeatherFetcher.init(this.context);
        
        final SQLiteDatabase openOrCreateDatabase = this.context.openOrCreateDatabase("weather_data.db", Context.MODE_PRIVATE, null);
        // Stays true only while the query has returned no rows; below, it decides whether a
        // default location is saved.
        Boolean b = true;
        try {
            final Cursor rawQuery = openOrCreateDatabase.rawQuery("SELECT * FROM weather_data", null);
            // Each row overwrites currentWeather, so when there are several rows, the last one
            // returned wins.
            while (rawQuery.moveToNext()) {
                WeatherWidgetView.currentWeather = new WeatherData();
                WeatherWidgetView.currentWeather.temperature = rawQuery.getInt(rawQuery.getColumnIndex("temperature"));
                WeatherWidgetView.currentWeather.conditionCode = rawQuery.getInt(rawQuery.getColumnIndex("conditionCode"));
                WeatherWidgetView.currentWeather.conditionText = rawQuery.getString(rawQuery.getColumnIndex("conditionText"));
                WeatherWidgetView.currentWeather.location = rawQuery.getString(rawQuery.getColumnIndex("location"));
                WeatherWidgetView.currentWeather.todayForecastConditionCode = rawQuery.getInt(rawQuery.getColumnIndex("todayForecastConditionCode"));
                WeatherWidgetView.currentWeather.todayLow = rawQuery.getInt(rawQuery.getColumnIndex("todayLow"));
                WeatherWidgetView.currentWeather.todayHigh = rawQuery.getInt(rawQuery.getColumnIndex("todayHigh"));
                WeatherWidgetView.currentWeather.todayForecastText = rawQuery.getString(rawQuery.getColumnIndex("todayForecastText"));
                WeatherWidgetView.currentWeather.todayDay = rawQuery.getString(rawQuery.getColumnIndex("todayDay"));
                WeatherWidgetView.currentWeather.tomorrowForecastConditionCode = rawQuery.getInt(rawQuery.getColumnIndex("tomorrowForecastConditionCode"));
                WeatherWidgetView.currentWeather.tomorrowLow = rawQuery.getInt(rawQuery.getColumnIndex("tomorrowLow"));
                WeatherWidgetView.currentWeather.tomorrowHigh = rawQuery.getInt(rawQuery.getColumnIndex("tomorrowHigh"));
                WeatherWidgetView.currentWeather.tomorrowForecastText = rawQuery.getString(rawQuery.getColumnIndex("tomorrowForecastText"));
                WeatherWidgetView.currentWeather.tomorrowDay = rawQuery.getString(rawQuery.getColumnIndex("tomorrowDay"));
                WeatherWidgetView.currentWeather.theDayAfterTomorrowForecastConditionCode = rawQuery.getInt(rawQuery.getColumnIndex("theDayAfterTomorrowForecastConditionCode"));
                WeatherWidgetView.currentWeather.theDayAfterTomorrowLow = rawQuery.getInt(rawQuery.getColumnIndex("theDayAfterTomorrowLow"));
                WeatherWidgetView.currentWeather.theDayAfterTomorrowHigh = rawQuery.getInt(rawQuery.getColumnIndex("theDayAfterTomorrowHigh"));
                WeatherWidgetView.currentWeather.theDayAfterTomorrowForecastText = rawQuery.getString(rawQuery.getColumnIndex("theDayAfterTomorrowForecastText"));
                WeatherWidgetView.currentWeather.theDayAfterTomorrowDay = rawQuery.getString(rawQuery.getColumnIndex("theDayAfterTomorrowDay"));
                b = false;
            }
            rawQuery.close();
        }
        catch (SQLiteException ex) {
            // A failed query, such as one on a missing table, drops and recreates the table with
            // exactly the columns read above. On a fresh database b stays true, so the default
            // location is saved.
            openOrCreateDatabase.execSQL("DROP TABLE IF EXISTS weather_data");
            openOrCreateDatabase.execSQL("CREATE TABLE weather_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, temperature SMALLINT, conditionCode SMALLINT, conditionText VARCHAR, location VARCHAR, todayForecastConditionCode SMALLINT, todayLow SMALLINT, todayHigh SMALLINT, todayForecastText VARCHAR, todayDay VARCHAR, tomorrowForecastConditionCode SMALLINT, tomorrowLow SMALLINT, tomorrowHigh SMALLINT, tomorrowForecastText VARCHAR, tomorrowDay VARCHAR, theDayAfterTomorrowForecastConditionCode SMALLINT, theDayAfterTomorrowLow SMALLINT, theDayAfterTomorrowHigh SMALLINT, theDayAfterTomorrowForecastText VARCHAR, theDayAfterTomorrowDay VARCHAR)");
        }
        // The database is opened only for this restore and is closed before the layout is built.
        openOrCreateDatabase.close();
        ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(2130968894, this);
        this.mainView = (MainView)this.findViewById(2131559322);
        // Defaults to "F" when unset, and is lowercased the same way UnitToggleClickListener does
        // when it changes the unit.
        LocationCache.setUnit(PreferenceManager.getDefaultSharedPreferences(this.context).getString("key_weather_sign", "F").toLowerCase());
        
        // Runs the first refresh as soon as the main thread is free; PeriodicRefreshTask then
        // reschedules itself.
        handler.post(refreshTask);
        
        LinearLayout clockLayout = (LinearLayout) findViewById(2131559325);
        
        if (clockLayout != null) {
            clockLayout.setOnClickListener(new LocationSearchClickListener(this));
        }
        // setOnClickListener marks a view clickable, so this call clears that flag again after the
        // listener is set.
        clockLayout.setClickable(false);
        // No stored weather yet: fall back to a default location
        if (b) {
            // Example: language "en" saves id "2459115" with name "New York"; any other language
            // saves id "2151330" with name "Beijing".
            if (PremiumChecker.getLanguage(context).equals("en")) {
                LocationSearchDialog.saveLocation(this.context, "2459115,New York, New York");
            }
            else {
                LocationSearchDialog.saveLocation(this.context, "2151330,Beijing, Beijing");
            }
        }
    }
    
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null && refreshTask != null) {
            // Dropping the pending run stops the refresh cycle while the widget is off screen.
            handler.removeCallbacks(refreshTask);
        }
    }
    
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler != null && refreshTask != null) {
            // Removing first keeps a single pending copy, including the one posted by the
            // constructor. It then follows the same online/offline schedule as PeriodicRefreshTask
            // and fetches immediately when online.
            handler.removeCallbacks(refreshTask);
            if (appContext != null && WeatherFetcher.isNetworkAvailable(appContext)) {
                handler.postDelayed(refreshTask, 3600000L);
                new WeatherSaveTask(appContext, mainView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{null});
            }
            else {
                handler.postDelayed(refreshTask, 300000L);
            }
        }
    }
    
    @Override
    public final void onUpdate() {
        // Logs a fixed marker at error level on every update.
        Log.e(">>>>>>>>>>>>>>>>", ">>>>>>>>");
        
        if (mainView != null) {
            // Redraws the main view's contents using the view's own context.
            mainView.updateViews(this.context);
        }
    }
}
