/*
 * Defers a call to the launcher's bindItems with the stored list, its start and end indices and an
 * animate flag; bindItems decides how the bounds are read.
 */
package alpha.td.launchern.launcher;

import java.util.ArrayList;

final class BindRangeRunnable implements Runnable {
    private final int endIndex;
    private final ArrayList items;
    private final int startIndex;
    /**
     * Passed through unchanged to choose whether bindItems animates the bound items.
     */
    private final boolean animate;
    final Launcher launcher;

    BindRangeRunnable(Launcher launcher, ArrayList items, int startIndex, int endIndex, boolean animate) {
        this.launcher = launcher;
        this.items = items;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.animate = animate;
    }

    public final void run() {
        launcher.bindItems(items, startIndex, endIndex, animate);
    }
}
