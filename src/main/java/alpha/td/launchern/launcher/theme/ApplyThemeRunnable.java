/*
 * Carries out the theme switch that IconThemeApplyActivity.applyTheme queues. It stores the chosen
 * package and label in settings and flags the launcher settings as changed. Then it tries to set
 * the theme's own wallpaper by reading the theme package's resources through a package context and
 * passing a drawable id to PremiumChecker.applyWallpaper.
 */
package alpha.td.launchern.launcher.theme;

import alpha.td.launchern.launcher.LauncherApplication;
import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.Context;
import android.content.res.Resources;

final class ApplyThemeRunnable implements Runnable {
    private final IconThemeApplyActivity iconThemeApplyActivity;

    ApplyThemeRunnable(IconThemeApplyActivity iconThemeApplyActivity) {
        this.iconThemeApplyActivity = iconThemeApplyActivity;
    }

    public final void run() {
        SettingsPrefs.setIconThemeLabel(this.iconThemeApplyActivity, this.iconThemeApplyActivity.appLabel);
        SettingsPrefs.setIconThemePackage(this.iconThemeApplyActivity, this.iconThemeApplyActivity.packageName);
        // The flag is raised before the wallpaper step, so an exception there does not undo the
        // settings change.
        LauncherSetting.setChanged(true);
        Resources resources = null;
        String wallpaperName = null;
        // Apply the wallpaper named by the theme's "theme_wallpaper" string, if the theme has one
        try {
            resources = iconThemeApplyActivity.createPackageContext(this.iconThemeApplyActivity.packageName, Context.CONTEXT_IGNORE_SECURITY).getResources();
            // getIdentifier returns 0 when no resource has that name, so the two > 0 checks skip a
            // theme that lacks the string or the drawable it names. For example, if
            // theme_wallpaper holds "bg_main", the drawable named "bg_main" in the same package is
            // applied.
            int wallpaperId = resources.getIdentifier("theme_wallpaper", "string", this.iconThemeApplyActivity.packageName);
            if (wallpaperId > 0) {
                wallpaperName = resources.getString(wallpaperId);
                wallpaperId = resources.getIdentifier(wallpaperName, "drawable", this.iconThemeApplyActivity.packageName);
                if (wallpaperId > 0) {
                    PremiumChecker.applyWallpaper(LauncherApplication.getAppContext(), resources, wallpaperId);
                }
            }
        } catch (Exception e) {
            // Failures are only logged, for example when the theme package is no longer installed;
            // the icon theme settings stay applied.
            e.printStackTrace();
        }
    }
}
