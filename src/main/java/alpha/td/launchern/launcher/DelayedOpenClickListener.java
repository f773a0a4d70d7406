package alpha.td.launchern.launcher;

import android.view.View;

final class DelayedOpenClickListener implements View.OnClickListener {
    final Launcher launcher;

    DelayedOpenClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        // The drawer opens Launcher.clickAnimationDelay later on the decor view's handler, not inside the
        // click.
        Runnable runnable = new DelayedOpenRunnable(this);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.clickAnimationDelay);
    }
}
