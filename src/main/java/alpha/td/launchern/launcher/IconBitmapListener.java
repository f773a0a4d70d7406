/*
 * Callback that receives a ready icon bitmap together with a BubbleTextView.
 */
package alpha.td.launchern.launcher;

import android.graphics.Bitmap;

public interface IconBitmapListener {
    public void onIconBitmapReady(BubbleTextView secondaryView, Bitmap icon);
}
