/*
 * Runnable that, once the launcher's workspace reports ready, clears the owner's pressed icon and
 * then asks the launcher to refresh its apps; otherwise it does nothing.
 */
package alpha.td.launchern.launcher;

final class AppsCustomizeRefreshTask implements Runnable {

	final AppsCustomizePagedView owner;

	AppsCustomizeRefreshTask(AppsCustomizePagedView pAppsCustomizePagedView)
	{
		owner = pAppsCustomizePagedView;
	}

	public final void run()
	{
		if (owner.launcher.getWorkspace().isReady()) {
			owner.clearPressedIcon();
			owner.launcher.refreshApps();
		}
	}

}
