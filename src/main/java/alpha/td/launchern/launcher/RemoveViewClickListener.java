package alpha.td.launchern.launcher;

import android.view.View;
import android.view.WindowManager;

/**
 * Click handler that detaches a view previously added to the given window manager.
 */
final class RemoveViewClickListener implements View.OnClickListener {
    final Launcher launcher;
    private final WindowManager windowManager;
    private final View view;

    RemoveViewClickListener(Launcher launcher, WindowManager windowManager, View view) {
        this.launcher = launcher;
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Removal errors are swallowed, so a click after the view is detached does nothing.
        try {
            windowManager.removeView(view);
        } catch (Exception e) {
            // Ignored
        }
    }
}
