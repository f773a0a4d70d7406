/*
 * Posted 2000 ms after StepRunnable starts the phone slide. In teaching mode it hides the phone
 * and arrow images, broadcasts the show-overlay action and posts OverlayHideRunnable two seconds
 * later. The enabled flag is not used here; it is only passed along.
 */
package alpha.td.launchern.blurfilter;

import alpha.td.launchern.launcher.Launcher;

import android.content.Intent;
import android.view.View;

final class OverlayRunnable implements Runnable {

	private final boolean enabled;
	final TeachingView teachingView;

	OverlayRunnable(TeachingView teachingview, boolean flag) {
		teachingView = teachingview;
		enabled = flag;
			
	}

	public final void run() {
		if (Launcher.teachingMode) {
			teachingView.phoneImage.setVisibility(View.GONE);
			teachingView.arrowImage.setVisibility(View.GONE);
			teachingView.launcher.sendBroadcast(new Intent("alpha.td.launchern.toucher.ACTION_SHOW_OVERLAY"));
			teachingView.postDelayed(new OverlayHideRunnable(this, enabled), 2000L);
		}
	}
}
