/*
 * Builds one swatch per index of the parallel COLORS, LABELS and TEXT_COLORS arrays and tags each
 * swatch with that index. One swatch is marked as chosen at a time. A tap marks the tapped swatch
 * and sends its colour to the listener, if one is set. The first swatch is marked at construction,
 * with no listener call.
 */
package alpha.td.launchern.loscreenshot.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of pen colour swatches, each named in a text colour that stays readable on it. Tapping one
 * rings it in its text colour and reports its ARGB value.
 */
public class ColorPenLinearLayout extends LinearLayout implements View.OnClickListener {

    /**
     * The three arrays are read by the same index, so they must keep the same length and order.
     */
    private static final int[] COLORS = {PaintSurfaceView.DEFAULT_COLOR, 0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3,
            Color.BLACK, Color.WHITE};
    private static final String[] LABELS = {"Red", "Yellow", "Green", "Blue", "Black", "White"};
    private static final int[] TEXT_COLORS = {Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE,
            Color.WHITE, Color.BLACK};
    private static final int OTHER_RING_COLOR = 0xFF9E9E9E;

    private ColorChangeListener colorChangeListener;
    private final int chosenRing;
    private final int otherRing;

    public ColorPenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Dp are converted to px rounded to the nearest pixel: at density 2.75, 4 dp gives an 11
        // px margin and 3 dp an 8 px ring (8.25 + 0.5 = 8.75, truncated to 8). The thin ring is
        // never below 1 px.
        int margin = (int) (4 * density + 0.5f);
        chosenRing = (int) (3 * density + 0.5f);
        otherRing = Math.max(1, (int) (density + 0.5f));
        for (int i = 0; i < COLORS.length; i++) {
            TextView swatch = new TextView(context);
            swatch.setText(LABELS[i]);
            swatch.setTextColor(TEXT_COLORS[i]);
            swatch.setGravity(Gravity.CENTER);
            swatch.setTag(Integer.valueOf(i));
            swatch.setOnClickListener(this);
            // A width of 0 with weight 1 splits the row's width equally among the swatches.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(margin, margin, margin, margin);
            addView(swatch, params);
        }
        // The pen view starts at COLORS[0].
        markChosen(getChildAt(0));
    }

    public void setColorChangeListener(ColorChangeListener listener) {
        colorChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        markChosen(v);
        if (colorChangeListener != null) {
            // The tag is the swatch's index into COLORS, set when the swatch was built.
            colorChangeListener.onColorChanged(COLORS[((Integer) v.getTag()).intValue()]);
        }
    }

    /**
     * Every swatch's background is rebuilt, so no chosen index needs to be stored. The chosen
     * swatch gets a thick ring in its text colour and the others a thin grey one.
     */
    private void markChosen(View chosen) {
        for (int i = 0; i < getChildCount(); i++) {
            View swatch = getChildAt(i);
            int index = ((Integer) swatch.getTag()).intValue();
            GradientDrawable background = new GradientDrawable();
            background.setColor(COLORS[index]);
            if (swatch == chosen) {
                background.setStroke(chosenRing, TEXT_COLORS[index]);
            } else {
                background.setStroke(otherRing, OTHER_RING_COLOR);
            }
            swatch.setBackground(background);
        }
    }
}
