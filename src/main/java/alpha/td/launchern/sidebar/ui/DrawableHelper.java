package alpha.td.launchern.sidebar.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Image helpers for the edge handle and its editor. Both return new drawables and leave the one
 * passed in untouched.
 */
final class DrawableHelper {

    private DrawableHelper() {
    }

    /**
     * Flipped left to right, for a handle on the right edge. A drawable without an intrinsic size
     * is drawn at its bounds.
     */
    static Drawable mirror(Resources resources, Drawable drawable) {
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(1, drawable.getBounds().width());
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(1, drawable.getBounds().height());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(-1f, 1f, width / 2f, 0f);
        Drawable copy = copyOf(resources, drawable);
        copy.setBounds(0, 0, width, height);
        copy.draw(canvas);
        return new BitmapDrawable(resources, bitmap);
    }

    /**
     * Paints the opaque parts of a copy in color (SRC_ATOP). -1 is white.
     */
    static Drawable tint(Resources resources, int color, Drawable drawable) {
        Drawable copy = copyOf(resources, drawable);
        copy.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return copy;
    }

    private static Drawable copyOf(Resources resources, Drawable drawable) {
        Drawable.ConstantState state = drawable.getConstantState();
        return state != null ? state.newDrawable(resources).mutate() : drawable.mutate();
    }
}
