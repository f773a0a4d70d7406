package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.pref.GestureAndButtonsPrefActivity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The home button replacement prompt's button: opens the gesture and home button settings.
 */
final class HomeButtonPrefClickListener implements DialogInterface.OnClickListener {

    final Activity activity;

    HomeButtonPrefClickListener(Activity pActivity) {
        activity = pActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GestureAndButtonsPrefActivity.start(activity);
    }
}
