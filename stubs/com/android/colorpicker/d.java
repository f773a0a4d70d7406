/*
 * Stand-in for the colour picker library's listener com.android.colorpicker.d, written from its
 * callers: launcher/IconAndLabelSet and launcher/ColorSelectListener implement a(int color),
 * which the picker dialog (b_2) calls with the colour the user picked.
 */
package com.android.colorpicker;

public interface d {

    void a(int color);
}
