package alpha.td.launchern.lowidget.weather;

import android.location.Location;
import android.net.Uri;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The weather service's query addresses (with the unit chosen, "c" or "f"), the weather fetched
 * last and the places found for a typed city name (kept per name).
 */
final class LocationCache {

    private static final String TAG = "LocationCache";

    /** The weather fetched last (by CityWeatherTask, LocationWeatherTask). */
    static WeatherData cachedWeather;
    private static String unit = "f";
    private static CityList lastSearch;

    private LocationCache() {
    }

    /** The forecast's address on the weather server of the setting WeatherFetcher.PREF_WEATHER_SERVER. */
    static String forecastUrl() {
        return WeatherFetcher.getServer() + "/v1/forecast";
    }

    /** The place search's address on the weather server of the setting. */
    static String searchUrl() {
        return WeatherFetcher.getServer() + "/v1/search";
    }

    static void setUnit(String value) {
        unit = "c".equals(value) ? "c" : "f";
    }

    /** The search for the city; fetchWeather goes on with its first place. */
    static String cityQuery(String cityName) {
        return Uri.parse(searchUrl()).buildUpon().appendQueryParameter("name", cityName)
                .appendQueryParameter("count", "1").build().toString();
    }

    /** The forecast of the place, in the unit chosen: now and the next three days. */
    static String locationQuery(Location location) {
        return forecastQuery(location.getLatitude(), location.getLongitude(), null);
    }

    static String forecastQuery(double latitude, double longitude, String placeName) {
        Uri.Builder builder = Uri.parse(forecastUrl()).buildUpon()
                .appendQueryParameter("latitude", String.format(Locale.US, "%.4f", latitude))
                .appendQueryParameter("longitude", String.format(Locale.US, "%.4f", longitude))
                .appendQueryParameter("current_weather", "true")
                .appendQueryParameter("daily", "weathercode,temperature_2m_max,temperature_2m_min")
                .appendQueryParameter("forecast_days", "3")
                .appendQueryParameter("timezone", "auto")
                .appendQueryParameter("temperature_unit", "c".equals(unit) ? "celsius" : "fahrenheit");
        if (placeName != null) {
            // Not read by the service: the place's name travels with the query to the result.
            builder.appendQueryParameter("place", placeName);
        }
        return builder.build().toString();
    }

    /**
     * Places whose name starts with the query (LocationInfo: name the service's id, region the
     * place and its state, country); null when the service cannot be reached.
     */
    static List searchLocations(String query) {
        CityList cached = lastSearch;
        if (cached != null && query.equals(cached.cityName)) {
            return cached.items;
        }
        String url = Uri.parse(searchUrl()).buildUpon().appendQueryParameter("name", query)
                .appendQueryParameter("count", "10").build().toString();
        try {
            JSONObject answer = new JSONObject(WeatherFetcher.download(url));
            CityList found = new CityList();
            found.cityName = query;
            JSONArray results = answer.optJSONArray("results");
            for (int i = 0; results != null && i < results.length(); i++) {
                JSONObject place = results.getJSONObject(i);
                LocationInfo info = new LocationInfo();
                info.name = String.valueOf(place.optLong("id"));
                String admin = place.optString("admin1", "");
                info.region = place.optString("name") + (admin.length() > 0 ? ", " + admin : "");
                info.country = place.optString("country", "");
                found.items.add(info);
            }
            lastSearch = found;
            return found.items;
        } catch (IOException | JSONException e) {
            Log.w(TAG, "No places for " + query, e);
            return null;
        }
    }
}
