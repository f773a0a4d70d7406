/*
 * Loads one pick's icon off the main thread and shows it in one slot of the app picks widget.
 * AppPicksWidget.loadImage creates it, stores it as the view's tag and executes it. doInBackground
 * decodes or downloads the bitmap; onPostExecute shows it, or a default icon when that failed, and
 * wires the tap to PickClickListener.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.ad.AdRequest;
import alpha.td.launchern.launcher.widget.RecyclingImageView;
import alpha.td.launchern.launcher.widget.ScaledBitmapDrawable;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

final class LoadImageTask extends
        AsyncTask
{

    final AppPicksWidget owner;
    AdRequest pick;
    /**
     * Held weakly so a pending load does not keep a removed view alive; once the reference is
     * cleared, onPostExecute does nothing.
     */
    final WeakReference viewRef;

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        Bitmap bitmap;
        if (pick == null)
            bitmap = null;
        else
            bitmap = AppPicksWidget.decodeBitmap(pick);
        return bitmap;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Bitmap bitmap = (Bitmap)obj;
        super.onPostExecute(bitmap);
        RecyclingImageView recyclingimageview = (RecyclingImageView)viewRef.get();
        if (recyclingimageview != null)
        {
            Object obj1;
            if (bitmap != null || pick != null)
                recyclingimageview.setOnClickListener(new PickClickListener(this));
            obj1 = bitmap;
            if (bitmap == null && pick != null)
                obj1 = AppPicksWidget.loadDefaultIcon(owner, pick);
            recyclingimageview.setImageDrawable(new ScaledBitmapDrawable(owner.getResources(), ((Bitmap) (obj1))));
        }
    }

    public LoadImageTask(AppPicksWidget apppickswidget, RecyclingImageView recyclingimageview, AdRequest adrequest)
    {
        super();
        owner = apppickswidget;
        pick = adrequest;
        viewRef = new WeakReference(recyclingimageview);
    }
}
