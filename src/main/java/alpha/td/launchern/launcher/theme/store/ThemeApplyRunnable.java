/*
 * Applies the installed theme at a given position once its package is no longer pending, reposting
 * itself every 500 ms through the view's handler until then. When applied, it broadcasts the apply
 * action if the package differs from the current one, moves the current flag from the old entry to
 * the new one, and refreshes the view.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.launcher.theme.store.model.AppEntry;

import android.content.Intent;

final class ThemeApplyRunnable
    implements Runnable
{

    final ThemeInstalledView view;
    private final int position;

    ThemeApplyRunnable(ThemeInstalledView installedView, int i)
    {
        view = installedView;
        position = i;
    }

    public final void run()
    {
        AppEntry appEntry = (AppEntry)view.items.get(position);
        // While the package is pending, waiting stays true and this same runnable is reposted. The
        // loop ends only when isPending returns false.
        if(view.isPending(appEntry.packageName))
        {
            view.waiting = true;
            view.handler.postDelayed(this, 500L);
        } else
        {
            view.waiting = false;
            try
            {
                // With no current package nothing is applied, but dismissProgressAndRefresh still
                // runs.
                if(view.currentPackage != null)
                {
                    boolean flag;
                    if(!view.currentPackage.equals(appEntry.packageName))
                        flag = true;
                    else
                        flag = false;
                    if(flag)
                    {
                        Intent intent = new Intent("alpha.td.launchern.ACTION_APPLY_THEME");
                        intent.putExtra("EXTRA_THEME_PKG", appEntry.packageName);
                        intent.putExtra("EXTRA_THEME_NAME", appEntry.themeName);
                        view.context.sendBroadcast(intent);
                    }
                    // If currentPackage has no recorded position, the entry at index 1 has its
                    // current flag cleared.
                    int i = 1;
                    if(view.packagePositions.get(view.currentPackage) != null)
                        i = ((Integer)view.packagePositions.get(view.currentPackage)).intValue();
                    ((AppEntry)view.items.get(i)).current = false;
                    view.currentPackage = appEntry.packageName;
                    appEntry.current = true;
                }
            }
            catch(Exception exception) { }
            ThemeInstalledView.dismissProgressAndRefresh(view);
        }
    }
}
