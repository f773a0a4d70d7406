/*
 * Any broadcast it receives passes the container to LOtoolsContainerView.refreshItems.
 */
package alpha.td.launchern.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ToolResetReceiver extends BroadcastReceiver {
	
	final LOtoolsContainerView containerView;

	ToolResetReceiver(LOtoolsContainerView v) {
		containerView = v;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		LOtoolsContainerView.refreshItems(containerView);
	}

}
