/*
 * Hides the launcher window's navigation and status bars; SystemUiVisibilityListener posts it
 * after the bars become visible again.
 */
package alpha.td.launchern.launcher.desktop;

import android.view.View;

final class HideUiRunnable implements Runnable
{
	final DesktopOverlay overlay;

	HideUiRunnable(DesktopOverlay overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public void run()
	{
		overlay.launcher.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
	}
}
