/*
 * Defers binding one custom widget item: when run, it passes the item to the launcher's
 * bindItemInfo.
 */
package alpha.td.launchern.launcher;

final class AddItemRunnable implements Runnable {
    final private CustomWidgetInfo item;
    final Launcher launcher;

    AddItemRunnable(Launcher launcher, CustomWidgetInfo item){
        this.launcher = launcher;
        this.item = item;
    }
    
    public void run() {
        launcher.bindItemInfo(item);
    }
}
