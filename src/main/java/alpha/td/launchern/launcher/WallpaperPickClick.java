/*
 * Opens a wallpaper picker when clicked. If an external wallpaper package is installed, its main
 * activity is launched; otherwise the app's own live wallpaper activity starts.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.PremiumChecker;
import alpha.td.launchern.wallpaper.LOLiveWallpaper;

import android.content.Intent;
import android.preference.Preference;

final class WallpaperPickClick implements Preference.OnPreferenceClickListener {
  final LauncherSetting setting;
  /**
   * These hold the same package and class names that the click handler uses as literals.
   */
  final String packageName;
  final String wallpaperClassName;
  
  WallpaperPickClick(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
    packageName = "com.kk.wallpaper";
    wallpaperClassName = "com.kk.wallpaper.main.MainWallpaper";
  }
  
  public final boolean onPreferenceClick(Preference paramPreference) {
    LauncherSetting.logClick(paramPreference);
    // The installed check decides the path, so the external activity is only launched when its
    // package is present.
    if (PremiumChecker.isInstalled(setting, "com.kk.wallpaper")) {
      PremiumChecker.launchActivity(setting, "com.kk.wallpaper", "com.kk.wallpaper.main.MainWallpaper");
    } else {
      Intent intent = new Intent(setting, LOLiveWallpaper.class);
      setting.startActivity(intent);
    }
    return false;
  }
}
