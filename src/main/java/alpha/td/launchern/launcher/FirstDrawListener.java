package alpha.td.launchern.launcher;

import android.view.ViewTreeObserver;

final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
    final Launcher launcher;
    private boolean drawn;

    FirstDrawListener(Launcher launcher) {
        this.launcher = launcher;
        this.drawn = false;
    }

    @Override
    public final void onDraw() {
        // Acts on the first draw only. drawRunnable then fires 500 ms later.
        if (!drawn) {
            drawn = true;
            if (launcher.workspace != null) {
                launcher.workspace.postDelayed(launcher.drawRunnable, 500L);
                // Removal is posted because removing an OnDrawListener inside onDraw throws
                // IllegalStateException.
                launcher.workspace.post(new RemoveDrawListenerRunnable(this, this));
            }
        }
    }
}
