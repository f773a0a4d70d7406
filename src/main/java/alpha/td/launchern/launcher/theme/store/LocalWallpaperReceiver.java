/*
 * Reacts to the theme-update broadcast by reloading the cached wallpaper list from disk and
 * refreshing the grid, then unregisters itself.
 */
package alpha.td.launchern.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alpha.td.launchern.launcher.theme.store.storage.ThemeFileHelper;

final class LocalWallpaperReceiver
  extends BroadcastReceiver
{
  final WallpaperLocalView view;
  
  LocalWallpaperReceiver(WallpaperLocalView paramWallpaperLocalView)
  {
    this.view = paramWallpaperLocalView;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    this.view.cachedWallpapers = ThemeFileHelper.loadLocalWallpapers();
    this.view.adapter.notifyDataSetChanged();
    // Nulling the view's field after unregistering keeps release() from unregistering it a second
    // time, so this receiver handles at most one broadcast.
    this.view.activity.unregisterReceiver(this.view.receiver);
    this.view.receiver = null;
  }
}
