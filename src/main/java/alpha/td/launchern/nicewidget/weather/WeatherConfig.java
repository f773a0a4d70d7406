package alpha.td.launchern.nicewidget.weather;

/**
 * Unit of the temperatures in the saved weather: "c" or "f". WidgetWeatherActivity.loadWeather sets
 * it from the widget's unit setting ("key_weather_sign", "F" when never chosen).
 */
public final class WeatherConfig {
    public static String temperatureUnit = "f";
}
