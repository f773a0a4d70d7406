/*
 * Handles battery broadcasts: stores the reported level and whether the status is charging on the
 * launcher, then asks it to update its battery view.
 */
package alpha.td.launchern.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryReceiver extends BroadcastReceiver {
  final Launcher launcher;

  BatteryReceiver(Launcher mLauncher) { launcher = mLauncher; }

  @Override
  public final void onReceive(Context context, Intent intent) {
	  // A missing level reads as 0. Full or discharging
	  // counts as not charging.
	  launcher.batteryLevel = intent.getIntExtra("level", 0);
    if (intent.getIntExtra("status", 0) != BatteryManager.BATTERY_STATUS_CHARGING)
    	launcher.isCharging = false;
    else {
    	launcher.isCharging = true;
    }
    // Called after both fields are written, so the view sees the new level and charging flag
    // together.
    Launcher.updateBatteryView(launcher);
  }
}
