package alpha.td.launchern.launcher;

import android.view.View;

final class DelayedRefreshClickListener implements View.OnClickListener {
    final Launcher launcher;

    DelayedRefreshClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        // The refresh runs Launcher.DELAY_MS later on the decor view's handler, not inside the
        // click.
        Runnable runnable = new DelayedRefreshRunnable(this);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.DELAY_MS);
    }
}
