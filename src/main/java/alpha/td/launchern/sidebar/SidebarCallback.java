package alpha.td.launchern.sidebar;

import alpha.td.launchern.sidebar.ui.SidebarHandle;
import alpha.td.launchern.sidebar.ui.SidebarPanel;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Controller of the floating sidebar: one edge handle and one panel. LauncherService creates it
 * when the sidebar is switched on and releases it when switched off.
 */
public final class SidebarCallback {
    private final Context context;
    private final SidebarHandle handle;
    private final SidebarPanel panel;
    private final SidebarStateListener stateListener;

    public SidebarCallback(Context context) {
        this.context = context;
        handle = new SidebarHandle(context);
        panel = new SidebarPanel(context);
        handle.setSidebarListener(this);
        panel.setCallback(this);
        stateListener = new SidebarStateListener(handle);
        SidebarAutoHider.attach(handle);
    }

    public void showOverlay() {
        panel.show();
    }

    public void hideOverlay() {
        panel.hide();
    }

    public boolean isOverlayShowing() {
        return panel.isShown();
    }

    public SidebarHandle getHandle() {
        return handle;
    }

    /** Removes the handle and the panel windows. */
    public void release() {
        panel.hide();
        handle.hide();
        SidebarAutoHider.attach(null);
    }

    /**
     * After SidebarConfig has been reloaded. A null key is the first load, which also shows or
     * hides the handle.
     */
    public void onPreferenceChanged(String key) {
        handle.refresh(key);
        panel.updateLayout();
    }

    /** The screen turned: the handle is placed again from the settings of the new orientation. */
    public void onConfigurationChanged() {
        SidebarConfig.getInstance(context).load(context, PreferenceManager.getDefaultSharedPreferences(context));
        if (handle.isAttached()) {
            handle.hide();
            handle.show();
        }
        panel.updateLayout();
    }

    /** Hides the panel through the service's receiver, as the other hide requests do. */
    public void requestHide() {
        context.sendBroadcast(new Intent("alpha.td.launchern.toucher.ACTION_HIDE_OVERLAY").setPackage(context.getPackageName()));
    }

    public SidebarStateListener getStateListener() {
        return stateListener;
    }
}
