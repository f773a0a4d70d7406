package alpha.td.launchern.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A ring drawn around a located item. CellLayout adds it over the item's cell, grows and fades
 * it, and SearchRingRemover takes it away when the animation ends.
 */
public class SearchRingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SearchRingView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.0f * density);
        // A light ring with a dark halo stays visible on light and dark wallpapers.
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2.0f * density, 0.0f, 0.0f, 0xFF202020);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() * 2.0f;
        float radius = Math.min(getWidth(), getHeight()) / 2.0f - inset;
        if (radius > 0.0f) {
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, paint);
        }
    }
}
