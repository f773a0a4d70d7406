/*
 * Handler for the Done button on the color-theme screen.
 */
package alpha.td.launchern.launcher.theme;

import android.view.View;

final class SaveAndFinishClickListener implements View.OnClickListener {
    final ColorThemeConfigActivity activity;

    SaveAndFinishClickListener(ColorThemeConfigActivity a) {
        this.activity = a;
    }

    public final void onClick(View view) {
        // Saving before finish writes the edited fields while the activity still holds them.
        this.activity.saveSettings();
        this.activity.finish();
    }
}
