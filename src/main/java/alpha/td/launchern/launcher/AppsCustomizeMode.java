/*
 * Names the content kinds the tab host switches between, as passed to applyTab.
 */
package alpha.td.launchern.launcher;

public enum AppsCustomizeMode {
    Applications,
    Widgets,
    NewWidgets;
}
