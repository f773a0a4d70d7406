/*
 * The delayed task SidebarAutoHider posts; it hides the attached handle.
 */
package alpha.td.launchern.sidebar;

final class AutoHideRunnable implements Runnable {

    @Override
    public final void run() {
        SidebarAutoHider.hideTarget();
    }
}
