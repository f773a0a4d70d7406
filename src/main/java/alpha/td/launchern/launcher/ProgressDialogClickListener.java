/*
 * Click listener that shows a progress dialog and starts FontHelper's task, wiring three helpers
 * to it: ProgressDialogCallback and ProgressDialogKeyListener cancel the task from the negative
 * button or the back key, and ProgressUpdateHandler receives the task's messages to update the two
 * text views and close the dialog.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.data.FontHelper;

import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

final class ProgressDialogClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    
    ProgressDialogClickListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceClick(android.preference.Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        try {
            com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(settings);
            View view = settings.getLayoutInflater().inflate(2130968872, null);
            TextView textView = (TextView)view.findViewById(2131559262);
            TextView textView2 = (TextView)view.findViewById(2131559261);
            // The second text view starts with the progress string formatted with 0, before any
            // update arrives.
            textView2.setText(settings.getString(2131624415, new Object[] { Integer.valueOf(0) }));
            FontHelper fontHelper = FontHelper.getInstance();
            MaterialDialog dialog = builder.title(2131624412).customView(view).negativeText(2131624239).callback(new ProgressDialogCallback(this, fontHelper)).show();
            // Touches outside cannot close the dialog, so closing goes through the button, the
            // back key or the handler.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new ProgressDialogKeyListener(this, fontHelper));
            try {
                dialog.show();
            } catch (Exception e) {}
            // The task starts only after every listener is attached, so its first messages already
            // find the views and the dialog.
            fontHelper.start(settings, new ProgressUpdateHandler(this, textView, textView2, dialog));
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
