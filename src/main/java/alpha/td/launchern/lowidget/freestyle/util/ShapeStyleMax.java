/*
 * Gives the FreeStyleView base this style's fixed layout numbers and draws each slot as a rounded
 * rectangle filled with the slot's colour.
 */
package alpha.td.launchern.lowidget.freestyle.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Free-style widget, style 102: two rows of rounded squares, 3 to 6 across.
 */
public class ShapeStyleMax extends FreeStyleView {

    public ShapeStyleMax(Context context) {
        super(context);
    }

    @Override
    int getRows() {
        return 2;
    }

    @Override
    Drawable createShape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // The radius is 8 dp turned into pixels by the screen density, so at density 2 it is 16
        // px.
        shape.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        shape.setColor(color);
        return shape;
    }

    @Override
    public int getCurrentPage() {
        return 6;
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public int getRowCount() {
        return 3;
    }

    @Override
    public int getSelectedIndex() {
        // 102 is one of the two style values FreeStyleWidgetKeys keeps per widget.
        return 102;
    }
}
