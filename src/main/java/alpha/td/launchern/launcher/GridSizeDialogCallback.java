package alpha.td.launchern.launcher;

import android.app.Activity;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.MaterialDialog;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

final class GridSizeDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {

    final DrawerPrefActivity activity;
    private final NumberPicker rowsPicker;
    private final NumberPicker columnsPicker;
    private final Activity dialogActivity;

    GridSizeDialogCallback(DrawerPrefActivity activity, NumberPicker rowsPicker,
                                     NumberPicker columnsPicker, Activity dialogActivity) {
        this.activity = activity;
        this.rowsPicker = rowsPicker;
        this.columnsPicker = columnsPicker;
        this.dialogActivity = dialogActivity;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        String temp = "numRows=" + rowsPicker.getValue() + "numColumns=" + columnsPicker.getValue();
        // Updates the in-memory grid and the stored prefs from the same picker values, so both
        // agree. The summary then reads columns x rows, as the screen shows it, for example "4 x 5".
        activity.drawerGrid.numRows = rowsPicker.getValue();
        activity.drawerGrid.numColumns = columnsPicker.getValue();
        SettingsPrefs.setDrawerRows(dialogActivity, rowsPicker.getValue());
        SettingsPrefs.setDrawerColumns(dialogActivity, columnsPicker.getValue());
        LauncherSetting.setChanged(true);
        activity.gridSizePreference.setSummary(columnsPicker.getValue() +
                " x " + rowsPicker.getValue());
    }
}
