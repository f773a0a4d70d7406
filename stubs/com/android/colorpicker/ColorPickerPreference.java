/*
 * Stand-in for the colour picker library's ColorPickerPreference, written from its callers: the
 * preference screens declare it for the keys pref_drawer_card_color,
 * pref_side_bar_background_color and pref_side_bar_inlauncher_background_color;
 * DrawerPrefActivity and the sidebar screens find it by key, call setEnabled and
 * setLayoutResource, and SidebarStyleChangeListener sets its colour with setColor(int).
 * A tap opens the swatch dialog (ColorPickerDialog); the picked colour goes to the change
 * listener and, if accepted, is persisted as an int. The row shows the current colour in its
 * widget frame.
 */
package com.android.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ColorPickerPreference extends android.preference.Preference {

    private int color;

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets and persists the colour without asking the change listener. */
    public void setColor(int color) {
        this.color = color;
        persistInt(color);
        notifyChanged();
    }

    @Override
    protected void onClick() {
        // Sidebar backgrounds are translucent: a picked colour keeps the current alpha, unless no
        // colour is set yet (0), which would make every pick invisible.
        ColorPickerDialog dialog = new ColorPickerDialog(getContext(), color, (color >>> 24) != 0, color);
        dialog.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int picked) {
                if (callChangeListener(picked)) {
                    ColorPickerPreference.this.setColor(picked);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (restorePersistedValue) {
            color = getPersistedInt(color);
        } else {
            color = (Integer) defaultValue;
            persistInt(color);
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View frame = view.findViewById(android.R.id.widget_frame);
        if (frame instanceof ViewGroup) {
            ViewGroup widgetFrame = (ViewGroup) frame;
            float density = getContext().getResources().getDisplayMetrics().density;
            int size = (int) (28 * density);
            View swatch = new View(getContext());
            swatch.setBackground(ColorPickerDialog.swatchDrawable(color, false, density));
            widgetFrame.removeAllViews();
            widgetFrame.addView(swatch, new ViewGroup.LayoutParams(size, size));
            widgetFrame.setVisibility(View.VISIBLE);
        }
    }
}
