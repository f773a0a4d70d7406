/*
 * Handles a tap in the chooser's app list. It builds a launch string from the tapped app and saves
 * it as action 6, either in preferences for gesture type 0 or on the shared target item for types
 * 3 and 4. It then calls applySelection with updateRequired true, which switches the gesture flag
 * on and closes the chooser.
 */
package alpha.td.launchern.launcher.gesture;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.AppInfo;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
    final AppChooserActivity chooser;

    AppItemClickListener(AppChooserActivity activity) {
        chooser = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int var, long l) {
        // Subtracts one when the adapter has a header, so position 1 maps to item 0.
        final AppInfo appinfo = (AppInfo) chooser.appAdapter.items.get(var
                - (chooser.appAdapter.hasHeader ? 1 : 0));
        StringBuffer buffer = new StringBuffer();
        if (appinfo != null) {
            // Each field is followed by a semicolon, e.g. package p, class C and title T give
            // "p;C;T;".
            buffer.append(appinfo.componentName.getPackageName()).append(";").append(
                    appinfo.componentName.getClassName()).append(";").append(appinfo.title).append(";");
        }
        final String launchStr = buffer.toString();
        if (launchStr == "") {
            Toast.makeText(chooser.activityContext, R.string.no_apps, Toast.LENGTH_SHORT).show();
        } else {
            if (launchStr != null) {
                switch (chooser.gestureType) {
                    // Action 6 goes under the key, and the launch string goes under the key plus
                    // "_string", e.g. "pref_guesture_swipe_up_string".
                    case 0:
                        // Update app preference and launch data.
                        PreferenceManager.getDefaultSharedPreferences(
                                chooser.activityContext).edit().putString(
                                        chooser.preferenceKey, "6").commit();
                        SettingsPrefs.putLaunchString(
                                chooser.activityContext, launchStr,
                                new StringBuilder(String.valueOf(chooser.preferenceKey))
                                        .append("_string").toString());
                        Toast.makeText(chooser.activityContext,
                                R.string.guesture_app_launch_warning, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                    case 4:
                        // The app title becomes the slot's title, and the launch string is passed
                        // as the package argument.
                        chooser.assignGesture(AppChooserActivity.targetItem, 6, launchStr, null, 
                                appinfo.title, chooser.gestureType);
                        break;
                }
            }
            chooser.applySelection(true);
        }
    }
}
