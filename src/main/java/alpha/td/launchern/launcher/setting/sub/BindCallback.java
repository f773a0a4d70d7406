/*
 * Declares one hook that CustomPreference calls after each row view it returns; CustomPreference
 * ignores its boolean result.
 */
package alpha.td.launchern.launcher.setting.sub;

public interface BindCallback {
    public boolean onRebind();
}
