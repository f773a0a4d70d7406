/*
 * Callback told whether something has become visible or hidden.
 */
package alpha.td.launchern.launcher;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
