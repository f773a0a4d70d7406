/*
 * Runnable that asks its PagedViewIcon to refresh its drawable state each time it runs.
 */
package alpha.td.launchern.launcher;

final class IconRefresher implements Runnable {

	final PagedViewIcon icon;

	IconRefresher(PagedViewIcon pIcon)
	{
		icon = pIcon;
	}

	public final void run()
	{
		icon.refreshDrawableState();
	}

}
