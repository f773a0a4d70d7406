/*
 * A long press on any item except id 0 opens a delete confirmation dialog, and its positive button
 * runs DeleteConfirmCallback with the pressed view.
 */
package alpha.td.launchern.launcher.theme.store;

import android.view.View;
import android.widget.AdapterView;

final class LocalItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final WallpaperLocalView view;
  
  LocalItemLongClickListener(WallpaperLocalView paramWallpaperLocalView)
  {
    this.view = paramWallpaperLocalView;
  }
  
  @Override
  public final boolean onItemLongClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (paramLong != 0L) {
      new com.afollestad.materialdialogs.MaterialDialog.Builder(this.view.activity).title("deletewallpaper").negativeText(2131624239).positiveText("delete").callback(new DeleteConfirmCallback(this, paramView)).show();
    }
    // Returning true consumes the press in every case, so no ordinary click follows, even on the
    // picker entry.
    return true;
  }
}
