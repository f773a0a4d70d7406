package alpha.td.launchern.launcher;

import android.view.View;
import android.widget.Advanceable;

/**
 * The handler posts this only after an instanceof Advanceable check, so the cast holds.
 */
final class AdvanceViewRunnable implements Runnable {
    final LauncherMessageHandler owner;
    private final View target;

    AdvanceViewRunnable(LauncherMessageHandler owner, View target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void run() {
        ((Advanceable) target).advance();
    }
}
