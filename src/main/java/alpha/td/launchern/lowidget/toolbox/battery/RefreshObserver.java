/*
 * On each content change, re-reads the switcher's state through the application context and
 * redraws the list. The handler given to the constructor decides which thread runs this.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.database.ContentObserver;
import android.os.Handler;

final class RefreshObserver extends ContentObserver
{
	final SwitcherActivity activity;

	RefreshObserver(SwitcherActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        activity.refreshState(activity.getApplicationContext());
        activity.adapter.notifyDataSetChanged();
    }
}
