/*
 * Click listener for the widget toggle: a click that checks it is reverted and a dialog offers the
 * widget picker through WidgetPickDialogListener, while a click that unchecks it frees the stored
 * widget id.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.app.AlertDialog;
import android.preference.Preference;

final class WidgetPickClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    
    WidgetPickClickListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceClick(android.preference.Preference preference) {
        // isChecked already shows the state after this click; this listener does not log the
        // click.
        if (settings.widgetPref.isChecked()) {
            settings.widgetPref.setChecked(false);
            new AlertDialog.Builder(settings, 2131689820).setTitle(settings.getResources().getString(2131624200)).setMessage(settings.getResources().getString(2131624779)).setPositiveButton(settings
                    .getResources().getString(2131624780), new WidgetPickDialogListener(this)).create().show();
            return false;
        } else {
            int widgetId = SettingsPrefs.getWidgetId(settings.getApplicationContext());
            // The shared host is made ready before the id is deleted from it.
            startWidgetHost();
            Launcher.appWidgetHost.deleteAppWidgetId(widgetId);
            SettingsPrefs.setWidgetId(settings.getApplicationContext(), -1);
            return false;
        }
    }
    
    /**
     * Creates and starts the static Launcher.appWidgetHost only when it is null, ignoring any
     * exception or error from startListening; later calls leave the existing host as it is.
     */
    final void startWidgetHost() {
        if (Launcher.appWidgetHost == null) {
            Launcher.appWidgetHost = new LauncherAppWidgetHost(settings.getApplicationContext());
            try {
                Launcher.appWidgetHost.startListening();
            } catch (Exception e) {
            } catch (Error e) {
            }
        }
    }
}
