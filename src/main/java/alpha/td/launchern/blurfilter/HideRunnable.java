package alpha.td.launchern.blurfilter;

import alpha.td.launchern.launcher.Launcher;

import android.view.View;

/**
 * Ends the opening text and starts the first demo step (the phone sliding to the sidebar), which
 * TeachingStarter keeps in loopRunnable.
 */
final class HideRunnable implements Runnable {

    final TeachingView teachingView;

    HideRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    public final void run() {
        if (Launcher.teachingMode) {
            teachingView.rootView.setVisibility(View.GONE);
            teachingView.post(teachingView.loopRunnable);
        }
    }
}
