package alpha.td.launchern.launcher;

final class PageSwitchRunnable implements Runnable {
    final Launcher launcher;
    private final int pageIndex;

    PageSwitchRunnable(Launcher launcher, int pageIndex) {
        this.launcher = launcher;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        // Switches the workspace to the page index captured at construction.
        launcher.workspace.setCurrentScreen(pageIndex);
    }
}
