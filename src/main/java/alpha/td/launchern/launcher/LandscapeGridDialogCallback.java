package alpha.td.launchern.launcher;

import android.app.Activity;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.MaterialDialog;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

final class LandscapeGridDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {

    final DrawerPrefActivity activity;
    private final NumberPicker rowsPicker;
    private final NumberPicker columnsPicker;
    private final Activity dialogActivity;

    LandscapeGridDialogCallback(DrawerPrefActivity activity, NumberPicker rowsPicker, NumberPicker columnsPicker, Activity dialogActivity) {
        this.activity = activity;
        this.rowsPicker = rowsPicker;
        this.columnsPicker = columnsPicker;
        this.dialogActivity = dialogActivity;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        String temp = "numLandscapeRows=" + rowsPicker.getValue() + "numLandscapeColumns=" + columnsPicker.getValue();
        // Updates the in-memory landscape grid and the stored landscape prefs from the same picker
        // values, so both agree. The summary reads columns x rows, as the screen shows it, for example "6 x 4".
        activity.drawerGrid.numLandscapeRows = rowsPicker.getValue();
        activity.drawerGrid.numLandscapeColumns = columnsPicker.getValue();
        SettingsPrefs.setDrawerLandscapeRows(dialogActivity, rowsPicker.getValue());
        SettingsPrefs.setDrawerLandscapeColumns(dialogActivity, columnsPicker.getValue());
        LauncherSetting.setChanged(true);
        activity.landscapeGridSizePreference.setSummary(columnsPicker.getValue() + " x " + rowsPicker.getValue());
    }
}
