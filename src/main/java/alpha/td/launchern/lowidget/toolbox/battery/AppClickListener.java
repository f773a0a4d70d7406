/*
 * Opens the system app-details settings screen for the package of a tapped row in the CPU monitor
 * list.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class AppClickListener implements OnItemClickListener {
    final CPUMonitorActivity activity;
	
    AppClickListener(CPUMonitorActivity activity) {
    	this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
    	AppEntry obj = (AppEntry) adapterView.getItemAtPosition(position);
        
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
			Uri.fromParts("package", obj.packageName, null));

		// The settings screen opens in its own task and is left out of the recents list.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		
		// If no activity can handle the intent, or the start fails for any other reason, the
		// exception is dropped and the tap does nothing.
		try {
			this.activity.startActivity(intent);
		} catch (Exception ex) {

		}
    }
}
