/*
 * Builds one equal-width, tappable text option per width in WIDTHS_DP, each tagged with its width
 * converted to pixels. A tap recolours the options so that only the tapped one looks chosen, then
 * reports its pixel width to the listener, if one is set.
 */
package alpha.td.launchern.loscreenshot.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of pen widths. Tapping one marks it and reports its width in pixels.
 */
public class StrokeWidthLinearLayout extends LinearLayout implements View.OnClickListener {

    /**
     * WIDTHS_DP and LABELS are read with the same index, so LABELS must be at least as long as
     * WIDTHS_DP or the constructor throws.
     */
    private static final int[] WIDTHS_DP = {2, PaintSurfaceView.DEFAULT_WIDTH_DP, 8, 12};
    private static final String[] LABELS = {"Thin", "Medium", "Thick", "Thickest"};
    private static final int CHOSEN_BACKGROUND = 0xFF1565C0;
    private static final int CHOSEN_TEXT = Color.WHITE;
    private static final int OTHER_BACKGROUND = 0xFFE0E0E0;
    private static final int OTHER_TEXT = 0xFF212121;

    private StrokeWidthChangeListener strokeWidthChangeListener;

    public StrokeWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int margin = (int) (4 * density + 0.5f);
        for (int i = 0; i < WIDTHS_DP.length; i++) {
            TextView option = new TextView(context);
            option.setText(LABELS[i]);
            option.setGravity(Gravity.CENTER);
            // Adding 0.5 and then truncating rounds to the nearest pixel: 12 dp at density 1.5
            // gives 18.5, which becomes 18.
            option.setTag(Integer.valueOf((int) (WIDTHS_DP[i] * density + 0.5f)));
            option.setOnClickListener(this);
            // A width of 0 with weight 1 gives every option an equal share of the row.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(margin, margin, margin, margin);
            addView(option, params);
        }
        // The pen view starts at WIDTHS_DP[1].
        markChosen(getChildAt(1));
    }

    public void setStrokeWidthChangeListener(StrokeWidthChangeListener listener) {
        strokeWidthChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        markChosen(v);
        if (strokeWidthChangeListener != null) {
            // The tag always holds an Integer, because the constructor set it on each option.
            strokeWidthChangeListener.onStrokeWidthChanged(((Integer) v.getTag()).intValue());
        }
    }

    private void markChosen(View chosen) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is cast to TextView, so adding a child of any other type would make this
            // throw.
            TextView option = (TextView) getChildAt(i);
            boolean isChosen = option == chosen;
            option.setBackgroundColor(isChosen ? CHOSEN_BACKGROUND : OTHER_BACKGROUND);
            option.setTextColor(isChosen ? CHOSEN_TEXT : OTHER_TEXT);
        }
    }
}
