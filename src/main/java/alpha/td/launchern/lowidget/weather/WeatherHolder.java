/*
 * Declares an empty public class with no fields or methods.
 */
package alpha.td.launchern.lowidget.weather;

public final class WeatherHolder {
}
