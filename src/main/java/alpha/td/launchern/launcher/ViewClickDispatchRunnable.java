package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.theme.store.config.ThemeConfigService;
import alpha.td.launchern.launcher.util.LauncherActions;

import android.content.Context;
import android.view.View;

/**
 * Runs the action for a clicked view, chosen by its id. The first matching id wins.
 */
final class ViewClickDispatchRunnable implements Runnable {
    final Launcher launcher;
    private final View target;

    ViewClickDispatchRunnable(Launcher launcher, View target) {
        this.launcher = launcher;
        this.target = target;
    }

    @Override
    public final void run() {
        if (target.getId() == R.id.btn_all_apps) {
            launcher.openAppDrawer();
            return;
        }
        if (target.getId() == R.id.theme) {
            Launcher.openThemeSettings((Context) launcher);
            // The theme's new flag is cleared only after theme settings are opened.
            ThemeConfigService.setThemeNewFlag(launcher, false);
            return;
        }
        if (target.getId() == R.id.goto_all_apps) {
            launcher.showOverlay();
            return;
        }
        if (target.getId() == R.id.dont_remove) {
            launcher.onDialogSecondOption();
            return;
        }
        if (target.getId() == R.id.overlay_apps) {
            launcher.openMenu();
            return;
        }
        if (target.getId() == R.id.overview) {
            LauncherActions.openSettings((Context) launcher);
            return;
        }
        // Any id not listed here is ignored.
        if (target.getId() == R.id.overviewapps) {
            launcher.refreshOverview();
        }
    }
}
