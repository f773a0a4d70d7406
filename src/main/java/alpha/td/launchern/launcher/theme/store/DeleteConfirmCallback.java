/*
 * Deletes a local wallpaper once the user confirms the long-press dialog, then refreshes the grid.
 * The pressed item's tag gives the base file name, so the ".jpg" wallpaper and the ".png"
 * thumbnail with that name are both removed.
 */
package alpha.td.launchern.launcher.theme.store;

import android.view.View;

import alpha.td.launchern.launcher.theme.store.storage.ThemeFileHelper;

final class DeleteConfirmCallback
  extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback
{
  final LocalItemLongClickListener listener;
  private final View itemView;
  
  DeleteConfirmCallback(LocalItemLongClickListener paramLocalItemLongClickListener, View paramView)
  {
    this.listener = paramLocalItemLongClickListener;
    this.itemView = paramView;
  }
  
  @Override
  public final void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog)
  {
    String str = this.itemView.getTag().toString();
    ThemeFileHelper.deleteWallpaper(str + ".jpg");
    ThemeFileHelper.deleteThumbnail(str + ".png");
    // The list is reloaded from disk instead of removing one entry, so it matches whatever files
    // remain after the two deletes.
    this.listener.view.cachedWallpapers = ThemeFileHelper.loadLocalWallpapers();
    this.listener.view.adapter.notifyDataSetChanged();
  }
}
