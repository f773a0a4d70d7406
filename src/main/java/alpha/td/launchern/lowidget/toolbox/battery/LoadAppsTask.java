/*
 * Runnable that calls the activity's loadApps, then sends message what 1 through the activity's
 * handler so ListLoadHandler shows the list.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.os.Message;

final class LoadAppsTask implements  Runnable {
	final HibernateActivity activity;
	LoadAppsTask(HibernateActivity activity){
		this.activity=activity;
	}
	@Override
	public final void run(){
		this.activity.loadApps();
		Message m = this.activity.handler.obtainMessage();
		m.what = 1;
		this.activity.handler.sendMessage(m);
	}
	
}
