/*
 * When run, resets the launcher activity's requested orientation, undoing any fixed orientation
 * that was set on it earlier.
 */
package alpha.td.launchern.launcher;

import android.content.pm.ActivityInfo;

final class ResetOrientationRunnable implements Runnable {
    final Launcher launcher;

    ResetOrientationRunnable(Launcher launcher){
        this.launcher = launcher;
    }
    
    public void run() {
        // SCREEN_ORIENTATION_UNSPECIFIED lets the system choose the orientation
        // again.
        launcher.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
