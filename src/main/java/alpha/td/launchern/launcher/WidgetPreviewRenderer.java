package alpha.td.launchern.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;

/**
 * Makes the preview pictures of the widget and shortcut tiles: the provider's preview image, or,
 * without one, its icon on a tile as large as the widget's cells. Pictures are scaled down to fit
 * the preview size and kept by key.
 */
public class WidgetPreviewRenderer implements PreviewCache {
    private static final int TILE_COLOR = 0x66ffffff;

    private final Launcher launcher;
    private final PackageManager packageManager;
    private final HashMap<Object, Bitmap> cache = new HashMap<Object, Bitmap>();
    private final Paint tilePaint = new Paint();
    private int previewWidth;
    private int previewHeight;

    public WidgetPreviewRenderer(Launcher launcher) {
        this.launcher = launcher;
        this.packageManager = launcher.getPackageManager();
        tilePaint.setColor(TILE_COLOR);
    }

    @Override
    public void setPreviewSize(int width, int height, View layout) {
        int padX = layout != null ? layout.getPaddingLeft() + layout.getPaddingRight() : 0;
        int padY = layout != null ? layout.getPaddingTop() + layout.getPaddingBottom() : 0;
        previewWidth = Math.max(1, width - padX);
        previewHeight = Math.max(1, height - padY);
    }

    @Override
    public synchronized void storeBitmap(Object key, Bitmap bitmap) {
        if (bitmap != null) {
            cache.put(cacheKey(key), bitmap);
        }
    }

    /**
     * The preview of a widget provider (AppWidgetProviderInfo) or shortcut activity (ResolveInfo),
     * made the first time it is asked for; null for any other key.
     */
    @Override
    public Bitmap getPreview(Object key) {
        synchronized (this) {
            Bitmap cached = cache.get(cacheKey(key));
            if (cached != null) {
                return cached;
            }
        }
        Bitmap preview = null;
        if (key instanceof AppWidgetProviderInfo) {
            AppWidgetProviderInfo info = (AppWidgetProviderInfo) key;
            int[] span = Launcher.getWidgetSpan(launcher, info);
            preview = generateWidgetPreview(info.provider, info.previewImage, info.icon, span[0], span[1],
                    previewWidth, null, new int[1]);
        } else if (key instanceof ResolveInfo) {
            Drawable icon = ((ResolveInfo) key).loadIcon(packageManager);
            preview = fit(icon, previewWidth, previewHeight, null);
        }
        if (preview != null) {
            storeBitmap(key, preview);
        }
        return preview;
    }

    private static Object cacheKey(Object key) {
        if (key instanceof AppWidgetProviderInfo) {
            return ((AppWidgetProviderInfo) key).provider;
        }
        return key;
    }

    /**
     * The provider's preview image at most maxWidth wide (and the preview height high); without a
     * preview image the icon is drawn on a tile of spanX by spanY cells. outSizeBeforeScale[0]
     * gets the width before scaling down.
     */
    public Bitmap generateWidgetPreview(ComponentName provider, int previewImage, int icon, int spanX, int spanY,
            int maxWidth, Bitmap reuse, int[] outSizeBeforeScale) {
        String packageName = provider.getPackageName();
        Drawable drawable = previewImage != 0 ? packageManager.getDrawable(packageName, previewImage, null) : null;
        if (drawable != null) {
            outSizeBeforeScale[0] = drawable.getIntrinsicWidth();
            return fit(drawable, maxWidth, previewHeight, reuse);
        }
        int[] size = launcher.getWorkspace().estimateItemSize(spanX, spanY, false);
        int width = Math.max(1, size[0]);
        int height = Math.max(1, size[1]);
        outSizeBeforeScale[0] = width;
        Bitmap tile = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tile);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawRect(0, 0, width, height, tilePaint);
        Drawable iconDrawable = icon != 0 ? packageManager.getDrawable(packageName, icon, null) : null;
        if (iconDrawable == null) {
            iconDrawable = packageManager.getDefaultActivityIcon();
        }
        int iconSize = Math.min(width, height) / 2;
        drawDrawableToBitmap(iconDrawable, tile, (width - iconSize) / 2, (height - iconSize) / 2, iconSize, iconSize);
        return fit(new android.graphics.drawable.BitmapDrawable(launcher.getResources(), tile), maxWidth, previewHeight, reuse);
    }

    /**
     * The widest a preview of a widget spanX cells wide may be: the width of those cells on the
     * home screen page.
     */
    public int getMaxWidthForPage(int spanX) {
        return Math.max(1, launcher.getWorkspace().estimateItemSize(spanX, 1, false)[0]);
    }

    /**
     * The drawable scaled down (never up) to fit maxWidth by maxHeight, keeping its aspect.
     */
    private static Bitmap fit(Drawable drawable, int maxWidth, int maxHeight, Bitmap reuse) {
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        float scale = 1.0f;
        if (maxWidth > 0 && width > maxWidth) {
            scale = (float) maxWidth / width;
        }
        if (maxHeight > 0 && height * scale > maxHeight) {
            scale = (float) maxHeight / height;
        }
        int w = Math.max(1, (int) (width * scale));
        int h = Math.max(1, (int) (height * scale));
        Bitmap bitmap = reuse != null && reuse.getWidth() == w && reuse.getHeight() == h
                ? reuse : Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        drawDrawableToBitmap(drawable, bitmap, 0, 0, w, h);
        return bitmap;
    }

    public static void drawDrawableToBitmap(Drawable drawable, Bitmap bitmap, int x, int y, int w, int h) {
        Canvas canvas = new Canvas(bitmap);
        Rect old = new Rect(drawable.getBounds());
        drawable.setBounds(x, y, x + w, y + h);
        drawable.draw(canvas);
        drawable.setBounds(old);
    }
}
