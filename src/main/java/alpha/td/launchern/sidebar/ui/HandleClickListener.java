/*
 * Click listener on the handle container; it calls openSidebar, which shows either a dialog or the
 * overlay.
 */
package alpha.td.launchern.sidebar.ui;

import android.view.View;

final class HandleClickListener implements View.OnClickListener {

	HandleClickListener(final SidebarHandle sidebarHandle){
		this.sidebarHandle = sidebarHandle;
	}

	private final SidebarHandle sidebarHandle;

	@Override
	public final void onClick(View v) {
		sidebarHandle.openSidebar();
	}

}
