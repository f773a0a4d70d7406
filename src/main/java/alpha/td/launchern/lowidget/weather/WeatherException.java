/*
 * Checked exception for weather failures; every instance starts with silent true and a fixed
 * message resource id, which no constructor here changes.
 */
package alpha.td.launchern.lowidget.weather;

public final class WeatherException extends Exception {
	private boolean silent = true;
	private int messageResId = 2131624467;

	public WeatherException() {
		this(null, null);
	}

	public WeatherException(String message) {
		this(message, null);
	}

	public WeatherException(String message, Throwable throwable) {
		super(message, throwable);
	}
}
