/*
 * Last overlay step. It switches the toucher off only if it was off before StepRunnable forced it
 * on, so a user who had it on keeps it on.
 */
package alpha.td.launchern.blurfilter;

import alpha.td.launchern.launcher.LauncherSetting;

final class SettingsRunnable implements Runnable {

    final OverlayHideRunnable parent;
    private final boolean enabled;

    SettingsRunnable(OverlayHideRunnable overlayhiderunnable, boolean flag) {
        parent = overlayhiderunnable;
        enabled = flag;
    }

    public final void run() {
        if (!enabled)
            LauncherSetting.setToucherEnabled(parent.overlay.teachingView.launcher, false);
    }
}
