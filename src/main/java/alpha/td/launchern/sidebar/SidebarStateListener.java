package alpha.td.launchern.sidebar;

import alpha.td.launchern.sidebar.ui.SidebarHandle;

/**
 * Told by the panel when it has appeared and when it is gone. The handle stays shrunk and ignores
 * touches while the panel is open.
 */
public final class SidebarStateListener {
    private final SidebarHandle handle;

    SidebarStateListener(SidebarHandle handle) {
        this.handle = handle;
    }

    public void onShown() {
        handle.stopTracking();
    }

    public void onHidden() {
        handle.restoreHandle();
    }
}
