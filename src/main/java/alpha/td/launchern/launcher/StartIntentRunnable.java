package alpha.td.launchern.launcher;

import android.content.Intent;

final class StartIntentRunnable implements Runnable {
    final Launcher launcher;
    private final Intent intent;

    StartIntentRunnable(Launcher launcher, Intent intent) {
        this.launcher = launcher;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // Launches the intent captured at construction when this posted task runs.
        launcher.launchIntent(intent);
    }
}
