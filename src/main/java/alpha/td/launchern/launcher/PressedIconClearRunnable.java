package alpha.td.launchern.launcher;

/**
 * Runs a moment after a drag left the drawer: the icon that was held no longer looks pressed.
 */
final class PressedIconClearRunnable implements Runnable {
    final AppsCustomizePagedView pagedView;

    PressedIconClearRunnable(AppsCustomizePagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public final void run() {
        this.pagedView.clearPressedIcon();
    }
}
