package alpha.td.launchern.nicewidget.weather;

/**
 * Told when the saved weather should be shown again (the widget's MainView implements it).
 */
public interface WeatherUpdateListener {
    void onWeatherUpdated();
}
