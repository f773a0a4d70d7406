/*
 * Carries four raw lists to the launcher's bindItemLists, keeping the order they were given, so
 * the binding call can be queued and run later.
 */
package alpha.td.launchern.launcher;

import java.util.ArrayList;

final class BindFourListsRunnable implements Runnable {
    private final ArrayList firstList;
    private final ArrayList secondList;
    private final ArrayList thirdList;
    private final ArrayList fourthList;
    final Launcher launcher;

    BindFourListsRunnable(Launcher launcher, ArrayList firstList, ArrayList secondList, ArrayList thirdList, ArrayList fourthList) {
        this.launcher = launcher;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
    }

    /**
     * The lists are held by reference, so changes made to them before run are visible to the bind.
     */
    public final void run() {
        launcher.bindItemLists(firstList,secondList,thirdList, fourthList);
    }
}
