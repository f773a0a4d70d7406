/*
 * Stand-in for the colour picker library's ColorPickerSwatch (the AOSP colour picker, package
 * com.android.colorpicker), of which the callers use only the listener
 * ColorPickerSwatch.OnColorSelectedListener: launcher/IconAndLabelSet and
 * launcher/ColorSelectListener implement onColorSelected(int color), which the picker dialog
 * (ColorPickerDialog) calls with the colour the user picked. The swatches themselves are drawn by
 * ColorPickerDialog.
 */
package com.android.colorpicker;

public final class ColorPickerSwatch {

    private ColorPickerSwatch() {
    }

    public interface OnColorSelectedListener {

        void onColorSelected(int color);
    }
}
