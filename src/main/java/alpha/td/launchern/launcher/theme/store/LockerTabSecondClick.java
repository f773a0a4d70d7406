/*
 * Click listener that switches the locker theme screen to its second page by calling selectPage
 * with index 1 on the owning activity.
 */
package alpha.td.launchern.launcher.theme.store;

import android.view.View;

final class LockerTabSecondClick
    implements android.view.View.OnClickListener
{

    final LockerThemeTabActivity activity;

    LockerTabSecondClick(LockerThemeTabActivity tabActivity)
    {
        super();
        activity = tabActivity;
    }

    public final void onClick(View view)
    {
        activity.selectPage(1);
    }
}
