/*
 * Timer task that refreshes the weather on every run. While the launcher has no country info yet,
 * it also starts a request for the details of the current country code.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.nicewidget.weather.CountryCodes;
import alpha.td.launchern.nicewidget.weather.WeatherUpdater;

import java.util.TimerTask;

final class WeatherFetchTask extends TimerTask {
    final Launcher launcher;
    private final WeatherUpdater weatherUpdater;

    WeatherFetchTask(Launcher launcher, WeatherUpdater updater) {
        this.launcher = launcher;
        weatherUpdater = updater;
    }


    public void run() {
        weatherUpdater.update();
        // Once countryInfo is set, later runs only update the weather.
        if (launcher.countryInfo == null) {
            String str = "https://restcountries.eu/rest/v1/alpha?codes=" + CountryCodes.getCountryCode();
            Launcher.startRequest(launcher, 103, str);
        }
    }
}
