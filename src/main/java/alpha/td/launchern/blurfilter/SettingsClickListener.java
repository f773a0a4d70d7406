/*
 * Handles clicks on the settings button. A click opens LauncherSetting with the launcher as
 * context and passes 201 as given.
 */
package alpha.td.launchern.blurfilter;

import alpha.td.launchern.launcher.LauncherSetting;

import android.view.View;

final class SettingsClickListener implements android.view.View.OnClickListener {

    final TeachingView teachingView;

    SettingsClickListener(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    public final void onClick(View view) {
        LauncherSetting.launch(teachingView.launcher, 201);
    }
}
