package alpha.td.launchern.sidebar;

import alpha.td.launchern.sidebar.ui.SidebarHandle;

import android.os.Handler;

/**
 * Takes the edge handle off the screen a while after the sidebar was used; the handle comes back
 * with the ACTION_HANDLE_SHOW broadcast. The handle is the one of the running SidebarCallback.
 */
public final class SidebarAutoHider {
    private static final long DELAY = 3000L;
    private static SidebarHandle target;
    private static final Runnable HIDE = new AutoHideRunnable();

    private SidebarAutoHider() {
    }

    static void attach(SidebarHandle handle) {
        target = handle;
    }

    /** After the panel was closed. */
    public static void schedule(Handler handler) {
        post(handler);
    }

    /** After a handle gesture was cancelled. */
    public static void start(Handler handler) {
        post(handler);
    }

    private static void post(Handler handler) {
        handler.removeCallbacks(HIDE);
        handler.postDelayed(HIDE, DELAY);
    }

    static void hideTarget() {
        if (target != null) {
            target.hide();
        }
    }
}
