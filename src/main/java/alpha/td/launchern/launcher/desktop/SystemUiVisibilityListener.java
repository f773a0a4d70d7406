/*
 * When the reported visibility is anything other than exactly hidden navigation plus fullscreen,
 * reposts the overlay's hide runnable three seconds later, so the bars get hidden again.
 */
package alpha.td.launchern.launcher.desktop;

import android.view.View;

final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener
{
	final DesktopOverlay overlay;

	SystemUiVisibilityListener(DesktopOverlay overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility)
	{
		if (visibility != (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN))
		{
			overlay.postDelayed(overlay.hideUiRunnable, 3000L);
		}
	}
}
