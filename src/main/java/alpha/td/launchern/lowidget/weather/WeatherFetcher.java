/*
 * Fetches the current weather and a three-day forecast from the configured weather server and
 * turns them into WeatherData. init must run first: it stores the application context that
 * getServer reads and the main-thread handler that requestLocation posts to. fetchByAutoSearch
 * prefers the fix stored by updateLocation, then the providers' last known fix. With neither, it
 * asks for a new fix and falls back to fetchByManualSearch; both store their result in
 * WeatherWidgetView.currentWeather. fetchWeather(String) resolves a city search to its first
 * place's forecast, and parseForecast maps WMO codes through conditionCode and conditionText,
 * giving -1 and an empty text for codes they do not list.
 */
package alpha.td.launchern.lowidget.weather;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Gets the weather of the weather widget from the weather service: for the place the device is
 * at (auto mode) or for the city chosen in the location search (manual mode). The result is left
 * in WeatherWidgetView.currentWeather for WeatherSaveTask. Condition codes are the 0..47 codes
 * the widget's icons are drawn for.
 */
public final class WeatherFetcher {

    /**
     * The setting (default preferences) that holds the weather server's base address, as the
     * store's pref_store_server does; this machine by default.
     */
    public static final String PREF_WEATHER_SERVER = "pref_weather_server";
    private static final String TAG = "WeatherFetcher";
    /** How long a location fix is waited for. */
    private static final long LOCATION_TIMEOUT = 30000L;

    /** Ends the wait for a location fix; the location listeners clear it when a fix comes. */
    static Handler locationTimeoutHandler;
    /**
     * The application context stored by init. getServer reads preferences through it, and
     * requestLocation hands it to both location listeners.
     */
    private static Context appContext;
    /**
     * Set only by updateLocation. fetchByAutoSearch reads it first, and fetchWeather(Context)
     * needs it to start a task.
     */
    private static Location lastLocation;

    private WeatherFetcher() {
    }

    static void init(Context context) {
        appContext = context.getApplicationContext();
        // The handler is made only once; later init calls only replace the context.
        if (locationTimeoutHandler == null) {
            locationTimeoutHandler = new Handler(Looper.getMainLooper());
        }
    }

    static String getServer() {
        // Until the setting is written, the default here is the base, and /v1/forecast or
        // /v1/search is appended to it.
        return PreferenceManager.getDefaultSharedPreferences(appContext)
                .getString(PREF_WEATHER_SERVER, "http://127.0.0.1");
    }

    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No connectivity service and no active network both count as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * The weather where the device is: from its last known place; without one a fix is asked for
     * (WeatherLocationListener, BackupLocationListener) and the chosen city is used meanwhile.
     */
    static void fetchByAutoSearch(Context context) {
        Location location = lastLocation != null ? lastLocation : lastKnownLocation(context);
        // With no fix, the saved city's weather is fetched at once on this thread while the new
        // fix is awaited. If no city is saved, nothing is fetched.
        if (location == null) {
            requestLocation(context);
            fetchByManualSearch(context);
            return;
        }
        try {
            WeatherWidgetView.currentWeather = fetchWeather(LocationCache.locationQuery(location));
        } catch (IOException e) {
            Log.w(TAG, "No weather for " + location, e);
        }
    }

    /** The weather of the city chosen in the location search. */
    static void fetchByManualSearch(Context context) {
        String name = PreferenceManager.getDefaultSharedPreferences(context).getString("key_weather_location_name", null);
        // No city has been chosen yet, so currentWeather is left as it was.
        if (name == null) {
            return;
        }
        try {
            WeatherWidgetView.currentWeather = fetchWeather(LocationCache.cityQuery(name));
        } catch (IOException e) {
            Log.w(TAG, "No weather for " + name, e);
        }
    }

    /** A new fix came: its weather is fetched in the background into LocationCache.cachedWeather. */
    static void fetchWeather(Context context) {
        // Without a stored fix or a connection, no task is started.
        if (lastLocation != null && isNetworkAvailable(context)) {
            new Thread(new LocationWeatherTask(lastLocation), "weather").start();
        }
    }

    static void updateLocation(Location location) {
        lastLocation = location;
    }

    /** What a tap on the widget's time opens: the alarms of the clock app. */
    static String getSettingsAction(Context context) {
        return AlarmClock.ACTION_SHOW_ALARMS;
    }

    private static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Both providers are asked and the newer fix wins: a GPS fix at time 1000 loses to a
            // network fix at 2000, and on equal times GPS is kept.
            Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (gps == null) {
                return network;
            }
            return network == null || gps.getTime() >= network.getTime() ? gps : network;
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Asks the GPS and the network for one fix each; the wait ends after LOCATION_TIMEOUT. */
    private static void requestLocation(Context context) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // locationTimeoutHandler stays null until init runs, so nothing is requested before that.
        if (manager == null || locationTimeoutHandler == null) {
            return;
        }
        final WeatherLocationListener gpsListener = new WeatherLocationListener(appContext);
        final BackupLocationListener networkListener = new BackupLocationListener(appContext);
        // The requests are made on the main thread, and both listeners report on the main looper.
        locationTimeoutHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    manager.requestSingleUpdate(LocationManager.GPS_PROVIDER, gpsListener, Looper.getMainLooper());
                    manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, networkListener, Looper.getMainLooper());
                } catch (SecurityException | IllegalArgumentException e) {
                    Log.w(TAG, "No location", e);
                }
            }
        });
        // After 30 s both listeners are removed, whether or not a fix came.
        locationTimeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.removeUpdates(gpsListener);
                manager.removeUpdates(networkListener);
            }
        }, LOCATION_TIMEOUT);
    }

    /**
     * The weather of a query of LocationCache: a city search goes on with the forecast of its
     * first place. Throws when the service cannot be reached or answers nothing usable.
     */
    static WeatherData fetchWeather(String query) throws IOException {
        try {
            // A city query begins with searchUrl() (path /v1/search) and a location query with
            // forecastUrl() (path /v1/forecast), so the prefix tells them apart. Both URLs are
            // built from the same setting.
            if (query.startsWith(LocationCache.searchUrl())) {
                JSONArray places = new JSONObject(download(query)).optJSONArray("results");
                // An empty results array is treated the same way as an unreachable service.
                if (places == null || places.length() == 0) {
                    throw new IOException("No place for " + query);
                }
                JSONObject place = places.getJSONObject(0);
                // The place's name travels in the place parameter and is read back below. Location
                // queries carry no place, so parseForecast uses the timezone name instead.
                query = LocationCache.forecastQuery(place.getDouble("latitude"), place.getDouble("longitude"),
                        place.optString("name"));
            }
            return parseForecast(new JSONObject(download(query)), Uri.parse(query).getQueryParameter("place"));
        } catch (JSONException e) {
            // Missing keys and malformed JSON become IOException, so callers catch a single
            // exception type.
            throw new IOException("Unreadable weather for " + query, e);
        }
    }

    private static WeatherData parseForecast(JSONObject forecast, String placeName) throws JSONException {
        WeatherData weather = new WeatherData();
        JSONObject current = forecast.getJSONObject("current_weather");
        // Math.round rounds half up: 21.5 gives 22 and -0.5 gives 0.
        weather.temperature = (int) Math.round(current.getDouble("temperature"));
        // A missing is_day flag counts as day.
        boolean day = current.optInt("is_day", 1) == 1;
        weather.conditionCode = conditionCode(current.getInt("weathercode"), day);
        weather.conditionText = conditionText(current.getInt("weathercode"));
        weather.location = placeName != null ? placeName : forecast.optString("timezone", "");
        JSONObject daily = forecast.getJSONObject("daily");
        JSONArray dates = daily.getJSONArray("time");
        JSONArray codes = daily.getJSONArray("weathercode");
        JSONArray highs = daily.getJSONArray("temperature_2m_max");
        JSONArray lows = daily.getJSONArray("temperature_2m_min");
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat out = new SimpleDateFormat("EEE", Locale.US);
        String[] dayNames = new String[3];
        // Only the first three dates are named. Parsed dates become a three-letter English
        // weekday, and a date that does not parse as yyyy-MM-dd keeps its raw text.
        for (int i = 0; i < 3 && i < dates.length(); i++) {
            try {
                dayNames[i] = out.format(in.parse(dates.getString(i)));
            } catch (java.text.ParseException e) {
                dayNames[i] = dates.getString(i);
            }
        }
        // Each day is filled only when the service returned it; otherwise its fields keep
        // WeatherData's defaults. codes, highs and lows are read at the same index as dates, so a
        // shorter array throws JSONException.
        if (dates.length() > 0) {
            // Forecast days always use the daytime icon.
            weather.todayForecastConditionCode = conditionCode(codes.getInt(0), true);
            weather.todayForecastText = conditionText(codes.getInt(0));
            weather.todayHigh = (int) Math.round(highs.getDouble(0));
            weather.todayLow = (int) Math.round(lows.getDouble(0));
            weather.todayDay = dayNames[0];
        }
        if (dates.length() > 1) {
            weather.tomorrowForecastConditionCode = conditionCode(codes.getInt(1), true);
            weather.tomorrowForecastText = conditionText(codes.getInt(1));
            weather.tomorrowHigh = (int) Math.round(highs.getDouble(1));
            weather.tomorrowLow = (int) Math.round(lows.getDouble(1));
            weather.tomorrowDay = dayNames[1];
        }
        if (dates.length() > 2) {
            weather.theDayAfterTomorrowForecastConditionCode = conditionCode(codes.getInt(2), true);
            weather.theDayAfterTomorrowForecastText = conditionText(codes.getInt(2));
            weather.theDayAfterTomorrowHigh = (int) Math.round(highs.getDouble(2));
            weather.theDayAfterTomorrowLow = (int) Math.round(lows.getDouble(2));
            weather.theDayAfterTomorrowDay = dayNames[2];
        }
        return weather;
    }

    /** The service's WMO weather code as the widget's condition code. */
    private static int conditionCode(int wmo, boolean day) {
        // For example, code 2 gives 30 by day and 29 by night, and 63 gives 12. Every code at or
        // below 2 other than 0 takes the second branch, and codes between the listed ranges, such
        // as 10 or 90, give -1.
        if (wmo == 0) {
            return day ? 32 : 31;
        } else if (wmo <= 2) {
            return day ? 30 : 29;
        } else if (wmo == 3) {
            return 26;
        } else if (wmo == 45 || wmo == 48) {
            return 20;
        } else if (wmo >= 51 && wmo <= 57) {
            return 9;
        } else if (wmo >= 61 && wmo <= 67) {
            return 12;
        } else if (wmo >= 71 && wmo <= 77) {
            return 16;
        } else if (wmo >= 80 && wmo <= 82) {
            return 11;
        } else if (wmo == 85 || wmo == 86) {
            return 14;
        } else if (wmo >= 95) {
            return 4;
        }
        return -1;
    }

    private static String conditionText(int wmo) {
        // Uses the same branches as conditionCode, so a range changed in one must be changed in
        // both. Unlisted codes give an empty text.
        if (wmo == 0) {
            return "Clear";
        } else if (wmo <= 2) {
            return "Partly cloudy";
        } else if (wmo == 3) {
            return "Cloudy";
        } else if (wmo == 45 || wmo == 48) {
            return "Fog";
        } else if (wmo >= 51 && wmo <= 57) {
            return "Drizzle";
        } else if (wmo >= 61 && wmo <= 67) {
            return "Rain";
        } else if (wmo >= 71 && wmo <= 77) {
            return "Snow";
        } else if (wmo >= 80 && wmo <= 82) {
            return "Showers";
        } else if (wmo == 85 || wmo == 86) {
            return "Snow showers";
        } else if (wmo >= 95) {
            return "Thunderstorm";
        }
        return "";
    }

    /** The body of a GET of the address. */
    static String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each wait up to 15 s before a SocketTimeoutException, which is an
        // IOException.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Any status other than 200 fails, including other 2xx codes.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Reads in 4 KB chunks until the end of the stream. The bytes are decoded as UTF-8
            // only once all have arrived, so a multi-byte character split across chunks stays
            // whole.
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on every exception.
            connection.disconnect();
        }
    }
}
