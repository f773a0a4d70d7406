/*
 * Pairs a typeface with its index and the font list preference it belongs to. All three fields are
 * plain, mutable values.
 */
package alpha.td.launchern.launcher.setting.sub;

import android.graphics.Typeface;

final class FontOption {
    final FontListPreference preference;
    Typeface typeface;
    int index;

    public FontOption(FontListPreference preference, Typeface typeface, int index) {
        this.preference = preference;
        this.typeface = typeface;
        this.index = index;
    }
}
