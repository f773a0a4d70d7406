/*
 * Defers binding a single custom widget item by calling the launcher's bindItemInfo with it when
 * run.
 */
package alpha.td.launchern.launcher;

final class BindItemRunnable implements Runnable {
    final private CustomWidgetInfo item;
    final Launcher launcher;

    BindItemRunnable(Launcher launcher, CustomWidgetInfo item){
        this.launcher = launcher;
        this.item = item;
    }
    
    public void run() {
        launcher.bindItemInfo(item);
    }
}
