/*
 * Click handler that opens the launcher settings for the stored activity, whatever view was
 * clicked.
 */
package alpha.td.launchern.launcher;

import android.app.Activity;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
  private final Activity activity;

  SettingsClickListener(Activity activity) {
    this.activity =  activity;
  }

  @Override
  public final void onClick(View view)
  {
    LauncherSetting.show(activity);
  }
}
