/*
 * Runs when the removal delay ends: it notifies the launcher of the timeout, then removes the
 * overlay.
 */
package alpha.td.launchern.launcher.desktop;

final class RemoveOverlayRunnable implements Runnable
{
	final DesktopOverlay overlay;

	RemoveOverlayRunnable(DesktopOverlay overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public void run()
	{
		overlay.launcher.onOverlayTimeout();
		overlay.removeOverlay();
	}
}
