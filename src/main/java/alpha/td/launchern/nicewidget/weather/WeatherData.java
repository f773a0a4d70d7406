/*
 * Wraps one stored weather record and turns its raw fields into display values. Temperatures
 * become text with a degree-and-unit suffix that is fixed when the object is built, and condition
 * codes become drawable ids through iconFor. Each per-day getter maps 0 and 1 to today and
 * tomorrow, and maps any other index to the day after tomorrow. Integer.MIN_VALUE in a temperature
 * field marks an unknown value.
 */
package alpha.td.launchern.nicewidget.weather;

import alpha.td.launchern.R;

import java.util.Locale;

/**
 * The saved weather as shown on screen: texts with the unit sign and icons for the condition codes.
 * Day 0 is today, 1 tomorrow and 2 the day after.
 */
public final class WeatherData {
    /**
     * The stored record is read on every getter call rather than copied into fields, so the texts
     * always reflect its current field values.
     */
    private final alpha.td.launchern.lowidget.weather.WeatherData stored;
    private final String unitSign;

    WeatherData(alpha.td.launchern.lowidget.weather.WeatherData stored, String unit) {
        this.stored = stored;
        // The suffix is built once: unit "c" gives "°C" and "f" gives "°F"; Locale.US keeps the
        // case change independent of the device locale.
        this.unitSign = "\u00b0" + unit.toUpperCase(Locale.US);
    }

    /**
     * "23°C"; an unknown temperature gives "--°C", so the unit can always be read from the text.
     */
    public String getTemperatureText() {
        return temperatureText(stored.temperature) + unitSign;
    }

    public String getConditionText() {
        return stored.conditionText;
    }

    /**
     * 0 when the condition code is unknown.
     */
    public int getIconResId() {
        return iconFor(stored.conditionCode);
    }

    public String getLocation() {
        return stored.location;
    }

    public String getDayName(int day) {
        switch (day) {
            case 0:
                return stored.todayDay;
            case 1:
                return stored.tomorrowDay;
            // Any index other than 0 or 1 ends up here, so 2, 3 and -1 all give the day after
            // tomorrow.
            default:
                return stored.theDayAfterTomorrowDay;
        }
    }

    public String getDayConditionText(int day) {
        switch (day) {
            case 0:
                return stored.todayForecastText;
            case 1:
                return stored.tomorrowForecastText;
            default:
                return stored.theDayAfterTomorrowForecastText;
        }
    }

    /**
     * Forecast days use the same code table as the current condition, so an unknown forecast code
     * also gives 0.
     */
    public int getDayIconResId(int day) {
        switch (day) {
            case 0:
                return iconFor(stored.todayForecastConditionCode);
            case 1:
                return iconFor(stored.tomorrowForecastConditionCode);
            default:
                return iconFor(stored.theDayAfterTomorrowForecastConditionCode);
        }
    }

    /**
     * Low and high of the day, e.g. "12° / 20°C".
     */
    public String getDayTemperatureText(int day) {
        int low;
        int high;
        switch (day) {
            case 0:
                low = stored.todayLow;
                high = stored.todayHigh;
                break;
            case 1:
                low = stored.tomorrowLow;
                high = stored.tomorrowHigh;
                break;
            default:
                low = stored.theDayAfterTomorrowLow;
                high = stored.theDayAfterTomorrowHigh;
                break;
        }
        // Only the high carries the unit. For example, low Integer.MIN_VALUE and high 20 with unit
        // "c" give "--° / 20°C".
        return temperatureText(low) + "\u00b0 / " + temperatureText(high) + unitSign;
    }

    private static String temperatureText(int value) {
        // Only Integer.MIN_VALUE counts as missing; every other value, including 0 and negatives,
        // prints as its number, e.g. -5 gives "-5".
        return value == Integer.MIN_VALUE ? "--" : String.valueOf(value);
    }

    /**
     * Groups the forecast service's condition codes (0..47; -1 and 3200 mean not available).
     */
    static int iconFor(int code) {
        // Codes that are not listed, such as -1, 3200 or 48, reach the default branch and give 0,
        // which is not a drawable id.
        switch (code) {
            case 0: case 1: case 2: case 3: case 4: case 37: case 38: case 39: case 45: case 47:
                return R.drawable.weather_storm;
            case 5: case 6: case 7: case 8: case 10: case 13: case 14: case 15: case 16: case 17:
            case 18: case 25: case 35: case 41: case 42: case 43: case 46:
                return R.drawable.weather_snow;
            case 9: case 11: case 12: case 40:
                return R.drawable.weather_rain;
            case 19: case 20: case 21: case 22: case 23: case 24:
                return R.drawable.weather_fog;
            case 26: case 27: case 28: case 29: case 30: case 44:
                return R.drawable.weather_cloudy;
            case 31: case 33:
                return R.drawable.weather_clear_night;
            case 32: case 34: case 36:
                return R.drawable.weather_sunny;
            default:
                return 0;
        }
    }
}
