/*
 * Rebind callback that rebuilds the theme icon preview: it reads the selected theme package, picks
 * an icon for it, wraps the icon in a new ImageView and hands that view to the settings screen's
 * preview.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.setting.sub.BindCallback;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;

final class AppIconLoader implements BindCallback {
    final LauncherSetting settings;
    
    AppIconLoader(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onRebind() {
        ImageView imageView = new ImageView(settings);
        String packageName = SettingsPrefs.getThemePackage(settings);
        try {
            // These three theme values have no installed package to ask, so they use the bundled
            // image resource instead of a package manager lookup.
            if (TextUtils.equals(packageName, "alpha.td.launchern.androidL") || TextUtils.equals(packageName, "native") || TextUtils.equals(packageName, "alpha.td.launchern")) {
                imageView.setImageResource(2130903041);
            } else {
                imageView.setImageDrawable(settings.getPackageManager().getApplicationIcon(packageName));
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            imageView.setImageResource(2130903041);
        }
        settings.iconPreview.setIconView(imageView);
        return true;
    }
}
