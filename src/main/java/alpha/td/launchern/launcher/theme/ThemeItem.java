/*
 * One row of the theme picker list: the icon, label and package name of a theme app. The package
 * is the key used to drop duplicates, and the item itself is what the selection listener receives.
 * clearIcon lets ThemeListAdapter drop an icon whose bitmap was recycled.
 */
package alpha.td.launchern.launcher.theme;

import android.graphics.drawable.Drawable;

public final class ThemeItem {
    final ThemePicker owner;
    private Drawable icon;
    private String label;
    String packageName;

    public ThemeItem(ThemePicker themePicker, Drawable drawable, String label, String packageName) {
        this.owner = themePicker;
        this.icon = drawable;
        this.label = label;
        this.packageName = packageName;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final void clearIcon() {
        this.icon = null;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getPackageName() {
        return this.packageName;
    }
}
