/*
 * Runs on the background thread started by WallpaperLocalView.initialize to find installed theme
 * packages and turn their bundled wallpapers into local files. It resets the view's wallpapers
 * list and fills it through collectThemes for five launcher theme intents. It then copies and
 * saves each entry's wallpaper, and if any save succeeds it sends the update broadcast that
 * LocalWallpaperReceiver handles.
 */
package alpha.td.launchern.launcher.theme.store;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

import alpha.td.launchern.launcher.theme.store.model.AppEntry;

final class LocalLoadRunnable
  implements Runnable
{
  final WallpaperLocalView view;
  
  LocalLoadRunnable(WallpaperLocalView paramWallpaperLocalView)
  {
    this.view = paramWallpaperLocalView;
  }
  
  @Override
  public final void run()
  {
    // The existing list object is kept and emptied, so entries from an earlier run do not carry
    // over.
    if (this.view.wallpapers != null) {
      this.view.wallpapers.clear();
    } else {
      this.view.wallpapers = new ArrayList();
    }
    // Collect installed theme packages of the supported launchers
    try
    {
      PackageManager localPackageManager = this.view.activity.getPackageManager();
      this.view.collectThemes(localPackageManager, localPackageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
      this.view.collectThemes(localPackageManager, localPackageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
      this.view.collectThemes(localPackageManager, localPackageManager.queryIntentActivities(new Intent("com.kk.launcher.themes"), 0));
      Intent localObject = new Intent("android.intent.action.MAIN");
      localObject.addCategory("com.fede.launcher.THEME_ICONPACK");
      this.view.collectThemes(localPackageManager, localPackageManager.queryIntentActivities(localObject, 0));
      localObject = new Intent("android.intent.action.MAIN");
      localObject.addCategory("com.anddoes.launcher.THEME");
      this.view.collectThemes(localPackageManager, localPackageManager.queryIntentActivities(localObject, 0));
    }
    catch (Exception | OutOfMemoryError localException) {}
    // Becomes true once at least one entry has been both copied and saved.
    boolean bool = false;
    for (Object localEntry : this.view.wallpapers)
    {
      AppEntry localAppEntry = (AppEntry)localEntry;
      // saveWallpaperImage runs only after a successful copy.
      if ((this.view.copyWallpaper(localAppEntry)) && (WallpaperCropperActivity.saveWallpaperImage(this.view.activity, Uri.fromFile(new File(localAppEntry.filePath)), true))) {
        bool = true;
      }
    }
    // A single broadcast covers all entries, so the receiver reloads the grid once per run.
    if (bool) {
      this.view.activity.sendBroadcast(new Intent("action_theme_install_update"));
    }
  }
}
