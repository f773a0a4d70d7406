/*
 * Main-thread handler shared by the sidebar containers; every message falls to the default branch,
 * then to Handler's own handleMessage.
 */
package alpha.td.launchern.slidingmenu;

import android.os.Handler;
import android.os.Message;

final class SidebarMessageHandler extends Handler {

	final SidebarFragment fragment;

	SidebarMessageHandler(final SidebarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		default: {
			break;
		}
		}

		super.handleMessage(msg);
	}
}
