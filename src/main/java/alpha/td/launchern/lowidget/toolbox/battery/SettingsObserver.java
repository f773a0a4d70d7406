/*
 * On each settings change, has the switcher activity reload its settings and then redraws the
 * list, on the thread of the handler it was built with.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.database.ContentObserver;
import android.os.Handler;

final class SettingsObserver extends ContentObserver
{
	final SwitcherActivity activity;
	
	SettingsObserver(SwitcherActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}
    @Override
    public final void onChange(boolean selfChange ) {
        this.activity.getApplicationContext();
        this.activity.updateSettings();
        this.activity.adapter.notifyDataSetChanged();
    }
}
