/*
 * Removes the overlay on a double tap, but only if the overlay has a launcher with a window
 * manager; the tap is always reported as handled.
 */
package alpha.td.launchern.launcher.desktop;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener
{
	final DesktopOverlay overlay;

	DoubleTapListener(DesktopOverlay overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event)
	{
		if (overlay.launcher != null && overlay.launcher.getWindowManager() != null)
		{
			overlay.removeOverlay();
		}
		return true;
	}
}
