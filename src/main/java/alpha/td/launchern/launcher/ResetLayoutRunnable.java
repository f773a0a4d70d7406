package alpha.td.launchern.launcher;

import android.widget.FrameLayout;

final class ResetLayoutRunnable implements Runnable {
    final Launcher launcher;

    ResetLayoutRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Launcher.access$5700(launcher);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) launcher.bottomBar.getLayoutParams();
        // Equal and opposite margins. For example, an offset of 48 gives a top margin of 48 and a
        // bottom margin of -48.
        params.topMargin = launcher.statusBarOffset;
        params.bottomMargin = -launcher.statusBarOffset;
        launcher.bottomBar.setLayoutParams(params);
        launcher.bottomBar.clearAnimation();
    }
}
