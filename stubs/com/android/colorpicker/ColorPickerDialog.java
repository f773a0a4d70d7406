/*
 * Stand-in for the colour picker library's ColorPickerDialog (the AOSP colour picker), written
 * from its caller launcher/IconAndLabelSet: new ColorPickerDialog(context, color, false, color),
 * then setOnColorSelectedListener(listener) and show(). The dialog shows a grid of colour swatches;
 * a tap hands the colour to the listener (ColorPickerSwatch.OnColorSelectedListener) and closes
 * the dialog.
 * Constructor: the current colour (offered as the first swatch when it is not one of the grid's),
 * whether the picked colour keeps the alpha of the current one (false: opaque colours), and the
 * colour whose swatch is marked as selected.
 */
package com.android.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ColorPickerDialog extends Dialog {

    private static final int COLUMNS = 5;

    private static final int[] PALETTE = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5,
            0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800,
            0xFFFF5722, 0xFF795548, 0xFF9E9E9E, 0xFF000000, 0xFFFFFFFF,
    };

    private final int currentColor;
    private final boolean keepAlpha;
    private final int selectedColor;
    private ColorPickerSwatch.OnColorSelectedListener listener;

    public ColorPickerDialog(Context context, int currentColor, boolean keepAlpha, int selectedColor) {
        super(context);
        this.currentColor = currentColor;
        this.keepAlpha = keepAlpha;
        this.selectedColor = selectedColor;
    }

    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getContext().getResources().getDisplayMetrics().density;
        int size = (int) (44 * density);
        int margin = (int) (6 * density);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        int opaqueCurrent = currentColor | 0xFF000000;
        boolean inPalette = false;
        for (int color : PALETTE) {
            inPalette |= color == opaqueCurrent;
        }
        if (!inPalette) {
            colors.add(opaqueCurrent);
        }
        for (int color : PALETTE) {
            colors.add(color);
        }

        LinearLayout grid = new LinearLayout(getContext());
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        LinearLayout row = null;
        for (int i = 0; i < colors.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                grid.addView(row);
            }
            final int color = colors.get(i);
            View swatch = new View(getContext());
            swatch.setBackground(swatchDrawable(color,
                    color == (selectedColor | 0xFF000000), density));
            swatch.setContentDescription(String.format("#%06X", color & 0xFFFFFF));
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(color);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            row.addView(swatch, lp);
        }
        setContentView(grid);
    }

    private void pick(int color) {
        int picked = keepAlpha ? (color & 0xFFFFFF) | (currentColor & 0xFF000000) : color;
        if (listener != null) {
            listener.onColorSelected(picked);
        }
        dismiss();
    }

    /** A round swatch; a grey ring shows light colours on a light dialog, a thick ring marks the selected one. */
    static GradientDrawable swatchDrawable(int color, boolean selected, float density) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        if (selected) {
            boolean light = Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 128000;
            drawable.setStroke((int) (4 * density), light ? 0xFF424242 : 0xFFFFFFFF);
        } else {
            drawable.setStroke((int) Math.max(1, density), 0xFF9E9E9E);
        }
        return drawable;
    }
}
