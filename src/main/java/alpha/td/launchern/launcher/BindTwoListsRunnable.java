/*
 * Defers a call to the launcher's bindListPair with two lists and a boolean, keeping their order;
 * the lists are held by reference, not copied.
 */
package alpha.td.launchern.launcher;

import java.util.ArrayList;

final class BindTwoListsRunnable implements Runnable {
    private final ArrayList firstList;
    private final ArrayList secondList;

    private final boolean flag;
    final Launcher launcher;

    BindTwoListsRunnable(Launcher launcher, ArrayList firstList, ArrayList secondList, boolean flag) {
        this.launcher = launcher;
        this.firstList = firstList;
        this.secondList = secondList;
        this.flag = flag;
    }

    public final void run() {
        launcher.bindListPair(firstList, secondList, flag);
    }
}
