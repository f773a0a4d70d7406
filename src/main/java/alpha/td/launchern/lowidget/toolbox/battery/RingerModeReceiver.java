/*
 * On each received broadcast, copies the system ringer mode into the ringer row (index 2) and
 * redraws the list. SwitcherAdapter uses that value to pick the ringer icon.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class RingerModeReceiver extends BroadcastReceiver
{
	final SwitcherActivity activity;
	
	RingerModeReceiver(SwitcherActivity activity) {
		this.activity = activity;
	}
    @Override
    public final void onReceive(Context context, Intent intent) {
        AudioManager mRingerManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        ModeItem mode = (ModeItem) activity.items.get(2);
        mode.ringerMode = mRingerManager.getRingerMode();
        
        this.activity.refreshList();
    }
}
