/*
 * Puts the launcher into full-screen mode when run: Jelly Bean and later use applyFullScreen,
 * while older versions set full screen through LauncherActions.
 */
package alpha.td.launchern.launcher;

import android.os.Build;

import alpha.td.launchern.launcher.util.LauncherActions;

final class WindowReadyRunnable implements Runnable {
    final Launcher launcher;

    WindowReadyRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            launcher.applyFullScreen();
        } else {
            LauncherActions.setFullScreen(launcher, true);
            // On older versions, keepFullScreen also applies the launcher's own full-screen
            // setting.
            if(launcher.keepFullScreen) {
                Launcher.setFullScreen(launcher, true);
            }
        }

    }
}
