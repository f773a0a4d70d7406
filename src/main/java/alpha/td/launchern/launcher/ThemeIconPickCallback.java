/*
 * Handles the theme chosen from the icon editor's theme option: choosing this launcher's own
 * package resets the item's icon, while any other theme opens ChangeIconSelectActivity with that
 * theme's package name and label and expects a result under request code 16. The editor and
 * launcher are reached through the menu callback that created this listener.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.desktop.ChangeIconSelectActivity;
import alpha.td.launchern.launcher.theme.ThemeItem;
import alpha.td.launchern.launcher.theme.ThemeSelectListener;

import android.content.Intent;

/**
 * Theme select listener
 * 
 */
final class ThemeIconPickCallback implements ThemeSelectListener {
    /** The IconEditMenuCallback. */
    final IconEditMenuCallback parentCallback;
    
    /**
     * Create ThemeIconPickCallback.
     * 
     * @param parent
     */
    ThemeIconPickCallback(IconEditMenuCallback parent) {
        parentCallback = parent;
    }
    
    /** {@inheritDoc} */
    @Override
    public final void onThemeSelected(Object theme) {
        Intent mSelect = null;
        ThemeItem localTheme = (ThemeItem)theme;
        String themePackage = localTheme.getPackageName();
        String themeLabel = localTheme.getLabel();
        // The launcher's own package stands for the default icons, so choosing it calls resetIcon,
        // which also ends the process shortly after.
        if (themePackage.equals("alpha.td.launchern")) {
            parentCallback.editor.resetIcon();
        } else {
            // Select icon from iconpack
            mSelect = new Intent(parentCallback.editor.launcher, ChangeIconSelectActivity.class);
            mSelect.putExtra("package_name", localTheme.getPackageName());
            mSelect.putExtra("app_name", localTheme.getLabel());
            if (parentCallback.editor.launcher instanceof Launcher) {
                parentCallback.editor.launcher.startActivityForResult(mSelect, 16);
            }
        }
    }
}
