/*
 * Abstract source of a Bitmap; each subclass decides how getBitmap produces it.
 */
package alpha.td.launchern.launcher.theme.bitmap;

import android.graphics.Bitmap;

public abstract class BitmapProvider {
	public abstract Bitmap getBitmap();
}
