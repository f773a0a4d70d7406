/*
 * Names four edit-mode categories: settings, widgets, apps and wallpapers.
 */
package alpha.td.launchern.launcher;

public enum EditModeCategory {
    SETTING,
    WIDGET,
    APP,
    WALLPAPER
}
