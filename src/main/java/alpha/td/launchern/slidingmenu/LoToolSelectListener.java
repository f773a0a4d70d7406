/*
 * On a click, broadcasts the tool-select action through the container's context and then asks the
 * container to dismiss itself.
 */
package alpha.td.launchern.slidingmenu;

import android.content.Intent;
import android.view.View;

final class LoToolSelectListener implements View.OnClickListener {
	
	final LOtoolsContainerView container;
	
	LoToolSelectListener(LOtoolsContainerView v) {
		container = v;
	}

	@Override
	public final void onClick(View v) {
    	container.context.sendBroadcast(new Intent(
    			"alpha.td.launchern.ACTION_LOTOOL_SELECT"));
    	container.notifyDismiss();
	}

}
