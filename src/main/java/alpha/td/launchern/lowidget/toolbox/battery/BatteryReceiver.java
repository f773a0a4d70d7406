/*
 * Receives battery broadcasts and drives the activity's battery view. It either replays a fill
 * animation up to the new level or sets the level directly after a one-second delay.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver
{
	final BatterySaverActivity activity;
	
	BatteryReceiver(BatterySaverActivity activity) {
		this.activity = activity;
	}
    @Override
    public final void onReceive(Context context, Intent intent) {
    	int percent = intent.getIntExtra("level", 0);
        if (activity.animateOnChange) {
        	activity.batteryView.setLevel(0);
        	// usedLevel stores the drained share: level 75 gives 25, and LevelAnimator then climbs
        	// to 100 - 25 = 75.
        	activity.usedLevel = 100 - percent;
        	LevelAnimator as = new LevelAnimator( activity );
        	activity.batteryView.postDelayed(as, 200);
        	
        	activity.onBatteryUpdated();
        } else {
        	LevelUpdater runnable = new LevelUpdater(this, percent);
        	activity.batteryView.postDelayed(runnable, 1000);
        }
    }
}
