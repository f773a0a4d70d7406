/*
 * Message 2 ends the CPU monitor's loading phase: it stops the level animation, sorts apps by CPU
 * load with the highest first, attaches the list adapter, hides the loading views and schedules
 * the next refresh.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Collections;

final class SortHandler extends Handler {
	final CPUMonitorActivity activity;
	SortHandler( CPUMonitorActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage( Message msg ) {
		switch( msg.what ) {
			case 2:
				// CpuLevelCycler reposts itself on countdownText, so removing it there halts the
				// animation.
				activity.countdownText.removeCallbacks(activity.levelRunnable);
				Collections.sort(this.activity.apps, new CpuUsageComparator(this));
				
				activity.listView.setAdapter(activity.appAdapter);
				activity.countdownText.setVisibility(View.GONE);
				activity.loadingView.setVisibility(View.GONE);
				activity.levelView.setVisibility(View.GONE);	
				
				activity.scheduleRefresh();
			break;
		}
		super.handleMessage(msg);
	}
}
