/*
 * Handles location fixes for WeatherFetcher with the same steps as WeatherLocationListener: clear
 * the shared timeout handler, record the location, then fetch weather using the context stored at
 * construction. The other LocationListener callbacks are empty.
 */
package alpha.td.launchern.lowidget.weather;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class BackupLocationListener implements LocationListener {
    private final Context context;
    
    BackupLocationListener(final Context context) {
        this.context = context;
    }
    
    @Override
    public final void onLocationChanged(final Location location) {
        // Clearing comes first, so no queued timeout work runs after this fix has been stored and
        // a fetch started.
        WeatherFetcher.locationTimeoutHandler.removeCallbacksAndMessages(null);
        WeatherFetcher.updateLocation(location);
        WeatherFetcher.fetchWeather(this.context);
    }
    
    @Override
    public final void onStatusChanged(final String s, final int n, final Bundle bundle) {
    }
    
    @Override
    public final void onProviderEnabled(final String s) {
    }
    
    @Override
    public final void onProviderDisabled(final String s) {
    }
}
