/*
 * Forwards a color picked in the swatch picker to SettingsPrefs.saveColor, using the launcher held
 * by the edit-mode paged view as the context.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import com.android.colorpicker.ColorPickerSwatch;

final class ColorSelectListener implements ColorPickerSwatch.OnColorSelectedListener {
    final EditModePagedView pagedView;

    ColorSelectListener(EditModePagedView editModePagedView) {
        this.pagedView = editModePagedView;
    }

    @Override
    public final void onColorSelected(int color) {
        SettingsPrefs.saveColor(this.pagedView.launcher, color);
    }
}
