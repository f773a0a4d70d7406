/*
 * Stands in for the weather service of the weather widget (lowidget.weather.WeatherFetcher,
 * LocationCache), which cannot be reached. It answers, on the loopback interface only, the two GET
 * queries the widget makes:
 *   /v1/search?name=&count=                     the places whose name starts with the name
 *   /v1/forecast?latitude=&longitude=&temperature_unit=&forecast_days=
 *                                               now and the next days at the nearest place
 * Every answer is computed per request from the data file given to the constructor (read again on
 * each request, see weather_server_data.json beside this file, temperatures in Celsius): the place
 * from the name or the coordinates, the temperatures in the unit asked for, the days from today in
 * the place's time zone. Point the app at it with the setting WeatherFetcher.PREF_WEATHER_SERVER
 * (default preferences) set to url("").
 */
package alpha.td.launchern.weatherserver;

import alpha.td.launchern.updateserver.LoopbackServer;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherServer extends LoopbackServer {

    private static final String JSON = "application/json; charset=utf-8";

    /** Binds to 127.0.0.1 on port (0 = any free port); call start() to serve. */
    public WeatherServer(File dataFile, int port) throws IOException {
        super(dataFile, port);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JSONArray places = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                    .getJSONArray("places");
            if ("/v1/search".equals(path) && query.containsKey("name")) {
                send(exchange, 200, JSON, search(places, query.get("name"), intOf(query.get("count"), 10)).toString());
            } else if ("/v1/forecast".equals(path) && query.containsKey("latitude") && query.containsKey("longitude")) {
                JSONObject place = nearest(places, Double.parseDouble(query.get("latitude")),
                        Double.parseDouble(query.get("longitude")));
                boolean fahrenheit = "fahrenheit".equals(query.get("temperature_unit"));
                send(exchange, 200, JSON, forecast(place, fahrenheit, intOf(query.get("forecast_days"), 3)).toString());
            } else {
                send(exchange, 404, JSON, "{\"error\":true,\"reason\":\"not found: " + path + "\"}");
            }
        } catch (JSONException | RuntimeException e) {
            send(exchange, 400, JSON, "{\"error\":true,\"reason\":" + JSONObject.quote(String.valueOf(e)) + "}");
        }
    }

    /** The places whose name starts with the name (any case), at most count, as the search lists them. */
    private static JSONObject search(JSONArray places, String name, int count) throws JSONException {
        JSONArray results = new JSONArray();
        String prefix = name.trim().toLowerCase(Locale.ROOT);
        for (int i = 0; i < places.length() && results.length() < count; i++) {
            JSONObject place = places.getJSONObject(i);
            if (!prefix.isEmpty() && place.getString("name").toLowerCase(Locale.ROOT).startsWith(prefix)) {
                JSONObject result = new JSONObject();
                for (String key : new String[] { "id", "name", "latitude", "longitude", "admin1", "country",
                        "timezone" }) {
                    result.put(key, place.get(key));
                }
                results.put(result);
            }
        }
        JSONObject answer = new JSONObject();
        if (results.length() > 0) {
            answer.put("results", results);
        }
        return answer;
    }

    /** The place of the data file closest to the coordinates. */
    private static JSONObject nearest(JSONArray places, double latitude, double longitude) throws JSONException {
        JSONObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            double dLat = place.getDouble("latitude") - latitude;
            double dLon = (place.getDouble("longitude") - longitude) * Math.cos(Math.toRadians(latitude));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                best = place;
                bestDistance = distance;
            }
        }
        if (best == null) {
            throw new JSONException("no places in the data file");
        }
        return best;
    }

    /** Now and the next days (at most as many as the data file has) at the place, in the unit asked for. */
    private static JSONObject forecast(JSONObject place, boolean fahrenheit, int days) throws JSONException {
        JSONObject now = place.getJSONObject("current");
        JSONObject current = new JSONObject();
        current.put("temperature", temperature(now.getDouble("temperature"), fahrenheit));
        current.put("weathercode", now.getInt("weathercode"));
        current.put("is_day", now.optInt("is_day", 1));
        JSONArray data = place.getJSONArray("daily");
        JSONArray time = new JSONArray();
        JSONArray codes = new JSONArray();
        JSONArray highs = new JSONArray();
        JSONArray lows = new JSONArray();
        LocalDate today = LocalDate.now(ZoneId.of(place.getString("timezone")));
        for (int i = 0; i < days && i < data.length(); i++) {
            JSONObject day = data.getJSONObject(i);
            time.put(today.plusDays(i).toString());
            codes.put(day.getInt("weathercode"));
            highs.put(temperature(day.getDouble("max"), fahrenheit));
            lows.put(temperature(day.getDouble("min"), fahrenheit));
        }
        JSONObject daily = new JSONObject();
        daily.put("time", time);
        daily.put("weathercode", codes);
        daily.put("temperature_2m_max", highs);
        daily.put("temperature_2m_min", lows);
        JSONObject answer = new JSONObject();
        answer.put("latitude", place.getDouble("latitude"));
        answer.put("longitude", place.getDouble("longitude"));
        answer.put("timezone", place.getString("timezone"));
        answer.put("current_weather", current);
        answer.put("daily", daily);
        return answer;
    }

    /** A Celsius value of the data file in the unit asked for, to one decimal. */
    private static double temperature(double celsius, boolean fahrenheit) {
        double value = fahrenheit ? celsius * 9 / 5 + 32 : celsius;
        return Math.round(value * 10) / 10.0;
    }

    private static int intOf(String value, int fallback) {
        return value == null ? fallback : Integer.parseInt(value);
    }
}
