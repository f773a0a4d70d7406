/*
 * Handles taps in the local wallpaper grid. It logs the tap, then either opens the system image
 * picker or opens the pager viewer for the tapped file. Every path starts its activity with
 * request code 1, so the result comes back through the hosting activity's onActivityResult.
 */
package alpha.td.launchern.launcher.theme.store;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.tracking.analytics.ActivityTracker;

final class LocalItemClickListener
  implements AdapterView.OnItemClickListener
{
  final WallpaperLocalView view;
  
  LocalItemClickListener(WallpaperLocalView paramWallpaperLocalView)
  {
    this.view = paramWallpaperLocalView;
  }
  
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    ActivityTracker.onEvent(this.view.getContext(), "click_local_wallpaper_item");
    // Item id 0 is the picker entry. Any other id is a stored wallpaper whose view tag holds its
    // base file name.
    if (paramLong == 0L)
    {
      // The first item lets the user pick images
      if (Build.VERSION.SDK_INT >= 19)
      {
        Intent localIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
        localIntent.addCategory("android.intent.category.OPENABLE");
        localIntent.setType("image/*");
        localIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        this.view.activity.startActivityForResult(localIntent, 1);
      }
      else
      {
        Intent localIntent = new Intent("android.intent.action.GET_CONTENT");
        localIntent.setType("image/*");
        localIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        this.view.activity.startActivityForResult(localIntent, 1);
      }
    }
    else
    {
      Intent localIntent = new Intent(this.view.activity, WallpaperViewPagerActivity.class);
      // The tag is sent as "fileName", which WallpaperViewPagerActivity compares with the base
      // names of the stored wallpaper files to choose its start page.
      localIntent.putExtra("fileName", (String)paramView.getTag());
      this.view.activity.startActivityForResult(localIntent, 1);
    }
  }
}
