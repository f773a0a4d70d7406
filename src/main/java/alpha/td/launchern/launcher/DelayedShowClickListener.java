package alpha.td.launchern.launcher;

import android.view.View;

final class DelayedShowClickListener implements View.OnClickListener {
    final Launcher launcher;

    DelayedShowClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        // Showing runs Launcher.DELAY_MS later on the decor view's handler, not inside the click.
        Runnable runnable = new DelayedShowRunnable(this);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.DELAY_MS);
    }
}
