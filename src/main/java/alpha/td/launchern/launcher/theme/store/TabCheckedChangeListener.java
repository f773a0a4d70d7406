/*
 * Switches the store's tab host when a tab radio button is checked, working through the
 * TabSetupTask's activity. Each case sets the action bar title and selects the tab by the tag it
 * was added under in TabSetupTask. The app-picks menu is shown only on the apps tab.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.R;

import android.widget.RadioGroup;

final class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    final TabSetupTask parent;

    TabCheckedChangeListener(TabSetupTask instance) {
        parent = instance;
    }

    @Override
    public final void onCheckedChanged(RadioGroup rg, int id) {
        // The tags THEME, LOCKER, WALLPAPER and APPS must match those passed to newTabSpec.
        switch (id) {
            case R.id.rbTheme:
                parent.activity.actionBar.setTitle(R.string.fragment_theme_title);
                parent.activity.tabHost.setCurrentTabByTag("THEME");
                parent.activity.updateAppPicksMenu(false);
                break;
            case R.id.rbLocker:
                parent.activity.actionBar.setTitle(R.string.fragment_locker_title);
                parent.activity.tabHost.setCurrentTabByTag("LOCKER");
                parent.activity.updateAppPicksMenu(false);
                break;
            case R.id.rbWallpaper:
                parent.activity.actionBar.setTitle(R.string.fragment_wallpaper_title);
                parent.activity.tabHost.setCurrentTabByTag("WALLPAPER");
                parent.activity.updateAppPicksMenu(false);
                break;
            case R.id.rbApps:
                parent.activity.actionBar.setTitle(R.string.fragment_apps_title);
                parent.activity.tabHost.setCurrentTabByTag("APPS");
                parent.activity.updateAppPicksMenu(true);
                break;
            // Unknown ids leave the tab, title and menu unchanged.
            default:
                break;
        }
    }
}
