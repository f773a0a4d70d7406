/*
 * Runnable that fetches weather for a query built from the city name and stores it in
 * LocationCache.cachedWeather; on IOException the previous value stays.
 */
package alpha.td.launchern.lowidget.weather;

import java.io.IOException;

final class CityWeatherTask implements Runnable {
	private final String cityName;
	CityWeatherTask(String cityName) {
		this.cityName = cityName;
	}
	@Override
	public final void run() {
		try {
			LocationCache.cachedWeather = WeatherFetcher
					.fetchWeather(LocationCache.cityQuery(this.cityName));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
