/*
 * Refreshes its widget's gauge on the update action a finished clean broadcasts; CleanupWidgetView
 * registers it while visible and unregisters it when hidden or detached.
 */
package alpha.td.launchern.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class WidgetUpdateReceiver extends BroadcastReceiver {
	final CleanupWidgetView widget;
	
	WidgetUpdateReceiver(CleanupWidgetView view)
	{
		widget = view;
	}
	
	public final void onReceive(Context context, Intent intent)
	{
		if(TextUtils.equals(intent.getAction(), "alpha.td.launchern.ACTION_LO_BOOST_CLEAR_UPDATA"))
		{
			widget.refreshProgress();
		}
	}
}
