package alpha.td.launchern.launcher;

import alpha.td.launchern.R;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

/**
 * Choice in the widget padding list of the settings hub: the chosen mode is stored once the user
 * confirms it (ValueConfirmCallback).
 */
final class WidgetPaddingSelectListener implements p {
    final LauncherSetting setting;

    WidgetPaddingSelectListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public boolean a(int index) {
        new j(setting).a(R.string.setting_widget_padding_title).b(R.string.setting_widget_padding_confirm)
                .d(android.R.string.cancel).c(android.R.string.ok)
                .a(new ValueConfirmCallback(setting, index)).g();
        return true;
    }
}
