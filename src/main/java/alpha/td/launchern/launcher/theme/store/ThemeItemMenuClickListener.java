/*
 * Handles a choice in an installed theme's option menu. The clicked row's tag is compared,
 * ignoring case, with the apply, homescreen, wallpaper and uninstall labels. The matching action
 * runs, and the dialog is then dismissed.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.launcher.R;
import alpha.td.launchern.launcher.dialog.AppInfo;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

final class ThemeItemMenuClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ThemeInstalledView view;
    private final int position;
    private final String packageName;
    private final String themeName;
    private final AppInfo dialog;

    ThemeItemMenuClickListener(ThemeInstalledView installedView, int i, String s, String s1, AppInfo menuDialog)
    {
        view = installedView;
        position = i;
        packageName = s;
        themeName = s1;
        dialog = menuDialog;
    }

    public final void onItemClick(AdapterView adapterview, View itemView, int i, long l)
    {
        String s = itemView.getTag().toString();
        // The checks are separate ifs rather than else-ifs, so a tag equal to more than one label
        // runs each matching action.
        if(s.equalsIgnoreCase(view.context.getString(R.string.options_apply)))
            view.applyInstalledTheme(position);
        if(s.equalsIgnoreCase(view.context.getString(R.string.options_homescreen)))
            PremiumChecker.applyHomescreen(view.context, packageName, themeName);
        if(s.equalsIgnoreCase(view.context.getString(R.string.options_wallpaper)))
            PremiumChecker.applyWallpaper((Context)view.context, themeName);
        if(s.equalsIgnoreCase(view.context.getString(R.string.options_uninstall)))
        {
            // Before uninstalling, if currentPackage equals themeName, the entry at index 1 is
            // applied.
            if(TextUtils.equals(view.currentPackage, themeName))
                view.applyInstalledTheme(1);
            PremiumChecker.uninstall(view.context, themeName);
        }
        // Dismissed after any choice, including a tag that matches no label.
        dialog.dismiss();
    }
}
