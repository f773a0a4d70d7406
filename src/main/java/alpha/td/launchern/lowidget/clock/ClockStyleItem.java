/*
 * One clock-style choice: its layout resource, theme key, selection flag, whether the resource
 * comes from the theme package, and its preview view.
 */
package alpha.td.launchern.lowidget.clock;

import android.view.View;

public final class ClockStyleItem {
    View view;
    int resId;
    String key;
    boolean selected;
    boolean fromTheme;

    public ClockStyleItem(int resId, String key, boolean selected, boolean fromTheme) {
        this.resId = resId;
        this.key = key;
        this.selected = selected;
        this.fromTheme = fromTheme;
    }
}
