/*
 * Click handler for the color-theme screen's Cancel button. It does nothing, so the screen stays
 * open and no settings are written.
 */
package alpha.td.launchern.launcher.theme;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final ColorThemeConfigActivity activity;

    NoOpClickListener(ColorThemeConfigActivity a) {
        this.activity = a;
    }

    public final void onClick(View view) {
    }
}
