/*
 * Runs PremiumChecker's check for the launcher only when isCheckNeeded reports that one is due;
 * otherwise running it has no effect.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.PremiumChecker;

final class CheckAndRunRunnable implements Runnable {
    final Launcher launcher;

    CheckAndRunRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        if (PremiumChecker.isCheckNeeded(launcher)) {
            PremiumChecker.runCheck(launcher);
        }

    }
}
