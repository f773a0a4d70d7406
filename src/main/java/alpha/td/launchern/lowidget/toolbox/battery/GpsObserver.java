/*
 * On each change of the watched content, reads whether the GPS location provider is enabled,
 * stores that in the location row (index 7) and asks the activity to redraw its list.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Handler;

final class GpsObserver extends ContentObserver
{
	final SwitcherActivity activity;
	
    GpsObserver(SwitcherActivity activity) {
        super((Handler) null);
        this.activity = activity;
    }
    
    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        boolean gpsEnabled = activity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        
        SwitcherItem item = activity.items.get(7);
        item.enabled = gpsEnabled;
        
        activity.refreshList();
    }
}
