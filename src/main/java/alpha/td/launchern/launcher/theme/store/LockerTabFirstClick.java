/*
 * Click listener that switches the locker theme screen to its first page by calling selectPage
 * with index 0 on the owning activity.
 */
package alpha.td.launchern.launcher.theme.store;

import android.view.View;

final class LockerTabFirstClick
    implements android.view.View.OnClickListener
{

    final LockerThemeTabActivity activity;

    LockerTabFirstClick(LockerThemeTabActivity tabActivity)
    {
        super();
        activity = tabActivity;
    }

    public final void onClick(View view)
    {
        activity.selectPage(0);
    }
}
