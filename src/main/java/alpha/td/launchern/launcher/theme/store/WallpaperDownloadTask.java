/*
 * Downloads one wallpaper bitmap off the main thread and shows it in an image view if that view
 * still exists. The first execute argument is the URL string. The result goes to the view passed
 * to setTarget, which is held weakly so the task does not keep it from being collected.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.launcher.theme.store.config.WpaperConfigService;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class WallpaperDownloadTask
  extends AsyncTask
{
  private WeakReference imageRef;
  final WallpaperOnLineAdapter owner;
  
  @Override
  protected final Object doInBackground(Object... paramVarArgs)
  {
    // Only the first string is used, and any extra arguments are ignored.
    String[] arrayOfString = (String[])paramVarArgs;
    return WpaperConfigService.downloadWallpaper(this.owner.context, Uri.parse(arrayOfString[0]));
  }
  
  @Override
  protected final void onPostExecute(Object paramObject)
  {
    Bitmap localBitmap = (Bitmap)paramObject;
    // If no target was set or the view has already been collected, the bitmap is dropped.
    if ((this.imageRef != null) && (this.imageRef.get() != null)) {
      ((ImageView)this.imageRef.get()).setImageBitmap(localBitmap);
    }
  }
  
  public WallpaperDownloadTask(WallpaperOnLineAdapter paramWallpaperOnlineAdapter)
  {
    this.owner = paramWallpaperOnlineAdapter;
  }
  
  public final void setTarget(ImageView paramImageView)
  {
    // Passing null clears an earlier target, so onPostExecute then updates nothing.
    if (paramImageView == null)
    {
      this.imageRef = null;
      return;
    }
    this.imageRef = new WeakReference(paramImageView);
  }
}
