package alpha.td.launchern.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
  final Launcher launcher;

  BatteryReceiver(Launcher mLauncher) { launcher = mLauncher; }

  @Override
  public final void onReceive(Context context, Intent intent) {
	  // A missing level reads as 0. Status 2 is BATTERY_STATUS_CHARGING, so full or discharging
	  // counts as not charging.
	  launcher.batteryLevel = intent.getIntExtra("level", 0);
    int status = 0;
    if ((status = intent.getIntExtra("status", 0)) != 2)
    	launcher.isCharging = false;
    else {
    	launcher.isCharging = true;
    }
    Launcher.updateBatteryView(launcher);
  }
}
