package alpha.td.launchern.launcher;

import alpha.td.launchern.R;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Choice in the widget padding list of the settings hub: the chosen mode is stored once the user
 * confirms it (ValueConfirmCallback).
 */
final class WidgetPaddingSelectListener implements MaterialDialog.ListCallbackSingleChoice {
    final LauncherSetting setting;

    WidgetPaddingSelectListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public boolean onSelection(int index) {
        new MaterialDialog.Builder(setting).title(R.string.setting_widget_padding_title).content(R.string.setting_widget_padding_confirm)
                .negativeText(android.R.string.cancel).positiveText(android.R.string.ok)
                .callback(new ValueConfirmCallback(setting, index)).show();
        return true;
    }
}
