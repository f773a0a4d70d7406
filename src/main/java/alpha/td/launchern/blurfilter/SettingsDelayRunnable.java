/*
 * Switches the toucher setting off with no condition of its own. TeachingView.dismiss decides
 * whether to post it.
 */
package alpha.td.launchern.blurfilter;

import alpha.td.launchern.launcher.LauncherSetting;

final class SettingsDelayRunnable implements Runnable {

    final TeachingView teachingView;

    SettingsDelayRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    public final void run() {
        LauncherSetting.setToucherEnabled(teachingView.launcher, false);
    }
}
