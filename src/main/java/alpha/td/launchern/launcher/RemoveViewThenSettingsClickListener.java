package alpha.td.launchern.launcher;

import android.view.View;
import android.view.WindowManager;

/**
 * Detaches the given window view, then opens the launcher settings screen.
 */
final class RemoveViewThenSettingsClickListener implements View.OnClickListener {
    final Launcher launcher;
    private final WindowManager windowManager;
    private final View view;

    RemoveViewThenSettingsClickListener(Launcher launcher, WindowManager windowManager, View view) {
        this.launcher = launcher;
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // The removal runs first, and settings still open if it throws.
        try {
            windowManager.removeView(view);
        } catch (Exception e) {
            // Ignored
        }
        LauncherSetting.openSettingsScreen(launcher);
    }
}
