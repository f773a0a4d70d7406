/*
 * Receives the theme a user picks in ThemePicker; the argument is the tapped ThemeItem, typed as
 * Object.
 */
package alpha.td.launchern.launcher.theme;

public interface ThemeSelectListener {
    void onThemeSelected(Object obj);
}
