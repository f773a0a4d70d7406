package alpha.td.launchern.launcher;

import android.view.View;

final class DelayedContextLongClickListener implements View.OnLongClickListener {
    final Launcher launcher;

    DelayedContextLongClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onLongClick(View v) {
        Runnable runnable = new DelayedContextRunnable(this);
        // The action runs Launcher.clickAnimationDelay later on the decor view's handler.
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.clickAnimationDelay);
        // Returns true so the long click counts as consumed.
        return true;
    }
}
