/*
 * Runnable that fetches weather for a query built from a Location and stores it in
 * LocationCache.cachedWeather; an IOException is printed and leaves the previous value.
 */
package alpha.td.launchern.lowidget.weather;

import android.location.Location;

import java.io.IOException;

final class LocationWeatherTask implements Runnable{

		private final Location location;
		LocationWeatherTask(Location location){
			this.location=location;
		}
		@Override
		public final void run(){
			try {
				LocationCache.cachedWeather = WeatherFetcher.fetchWeather(
						LocationCache.locationQuery(this.location));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	
}
