/*
 * Handler for the settings activity. Message 0 carries a ThemeItem, whose icon is wrapped in a new
 * ImageView and added to the theme preview strip. Message 1 opens a market page for a fixed theme
 * package. Other codes are ignored.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.theme.ThemeItem;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class SettingMessageHandler extends Handler {

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 0:
				// For what == 0, obj must be a ThemeItem, or the cast throws.
				ThemeItem themeInfo = (ThemeItem) message.obj;
				ImageView imageview = new ImageView(settings);
				imageview.setImageDrawable(themeInfo.getIcon());
				settings.themePreviewStrip.addPreview(imageview);
				break;
			case 1:
				LauncherSetting.openMarket(LauncherApplication.getContext(), "com.gau.go.launcherex.theme");
				break;
			default:
				break;
		}
	}

    final LauncherSetting settings;

    SettingMessageHandler(LauncherSetting threadPreference) {
        super();
        settings = threadPreference;
    }
}
