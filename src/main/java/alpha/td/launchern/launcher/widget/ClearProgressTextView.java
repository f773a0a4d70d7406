/*
 * A TextView that, after its normal drawing, paints the stored percent value followed by "%" in
 * black sans-serif text, centered horizontally and placed low in the view; setPercent stores a new
 * value and requests a redraw.
 */
package alpha.td.launchern.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClearProgressTextView extends TextView {

    private TextPaint paint;
    private int textSize;
    private int percent;

    public ClearProgressTextView(final Context context, final AttributeSet attr) {
        super(context, attr);

        paint = new TextPaint();
        // The text size is read once here, so later setTextSize calls do not change the size of
        // the percent label.
        textSize = (int) getTextSize();

    }

    public final void setPercent(final int percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int height = getHeight() / 2;
        final int width = getWidth() / 2;

        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.SANS_SERIF);

        final float colWidth = paint.measureText(percent + "%");
        // Centers the label: in a 200-pixel-wide view the center is 100, so a 40-pixel-wide label
        // starts at x = 80.
        final float newWidth = width - (int) colWidth / 2;
        final float newHeight = height * 1.7f + 0.30f * textSize;

        canvas.drawText(percent + "%", newWidth, newHeight, paint);
    }
}
