package alpha.td.launchern.launcher;

import android.view.View;

final class DelayedCheckClickListener implements View.OnClickListener {
    final Launcher launcher;

    DelayedCheckClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        // The check runs Launcher.DELAY_MS later on the decor view's handler, not inside the
        // click.
        Runnable runnable = new DelayedCheckRunnable(this);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.DELAY_MS);
    }
}
