/*
 * Redraws the switcher list when it receives message 1 and the adapter exists; every other message
 * is passed on untouched.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    final SwitcherActivity activity;
    
    RefreshHandler(SwitcherActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
    	if( msg.what == 1
    		&& activity.adapter != null ) {
    		
    		activity.adapter.notifyDataSetChanged();
    	}
    	super.handleMessage(msg);
    }
}
