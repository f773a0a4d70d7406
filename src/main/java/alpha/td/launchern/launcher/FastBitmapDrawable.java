/*
 * Draws one bitmap stretched to the drawable's bounds through a filtering paint, and reports the
 * bitmap's size as its intrinsic size, or 0 with no bitmap. Alpha and colour filter changes go to
 * that paint and request a redraw.
 */
package alpha.td.launchern.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws one bitmap scaled to the bounds, filtered; its intrinsic size is the bitmap's.
 */
public class FastBitmapDrawable extends Drawable
{
	private final Bitmap bitmap;
	/**
	 * The filter flag smooths the bitmap when the bounds differ from its size.
	 */
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public FastBitmapDrawable(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	@Override
	public void draw(Canvas canvas)
	{
		if (bitmap != null)
		{
			// The null source rectangle takes the whole bitmap, scaled to fill the bounds.
			canvas.drawBitmap(bitmap, null, getBounds(), paint);
		}
	}

	@Override
	public void setAlpha(int alpha)
	{
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter)
	{
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity()
	{
		// Translucent whatever the bitmap holds.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public int getIntrinsicWidth()
	{
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight()
	{
		return bitmap == null ? 0 : bitmap.getHeight();
	}
}
