/*
 * Loads an ad icon bitmap off the UI thread and applies it to a folder item. doInBackground
 * fetches the bitmap for the first AdRequest through BatMobiAdService. onPostExecute stores it on
 * the DragItem and, if the view still shows that item, sets it as the view's top compound
 * drawable.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.ad.AdRequest;
import alpha.td.launchern.ad.BatMobiAdService;

import android.graphics.Bitmap;
import android.os.AsyncTask;

final class IconBitmapLoadTask extends AsyncTask {
    final Folder folder;
    BubbleTextView icon;
    DragItem item;
    
    @Override
    protected final Object doInBackground(Object... objects) {
        
        // Only the first request is used. The arguments must form an AdRequest array with at least
        // one element, or the cast or the index throws.
        AdRequest adRequest = ((AdRequest[]) objects)[0];
        Bitmap iconBitmap = BatMobiAdService.loadBitmap(adRequest.iconUrl, adRequest.placementId, false);
        
        return iconBitmap;
    }
    
    @Override
    protected final void onPostExecute(Object bitmap) {
        bitmap = (Bitmap) bitmap;
        
        // The item keeps the bitmap even when the view check below fails.
        if (item != null) {
            item.setIcon((Bitmap) bitmap);
        }
        // the view may have been recycled for another item meanwhile
        if (icon != null && item != null && item == icon.getTag()) {
            icon.setCompoundDrawables(null, IconUtils.createIconDrawable(folder.getContext(), (Bitmap) bitmap, 4), null, null);
        }
        
        super.onPostExecute(bitmap);
    }

    public IconBitmapLoadTask(Folder folder, BubbleTextView icon, DragItem item) {
        this.folder = folder;
        this.icon = icon;
        this.item = item;
    }
}
