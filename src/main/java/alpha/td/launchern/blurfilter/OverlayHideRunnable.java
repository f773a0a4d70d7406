/*
 * Second overlay step. It broadcasts the hide-overlay action, then one second later runs
 * SettingsRunnable, passing on the toucher state that was read before the demo.
 */
package alpha.td.launchern.blurfilter;

import android.content.Intent;

final class OverlayHideRunnable implements Runnable {
    private final boolean enabled;
    final OverlayRunnable overlay;

    OverlayHideRunnable(OverlayRunnable overlayrunnable, boolean flag) {
        overlay = overlayrunnable;
        enabled = flag;
    }

    public final void run() {
        overlay.teachingView.launcher.sendBroadcast(new Intent("alpha.td.launchern.toucher.ACTION_HIDE_OVERLAY"));
        overlay.teachingView.postDelayed(new SettingsRunnable(this, enabled), 1000L);
    	}
}
