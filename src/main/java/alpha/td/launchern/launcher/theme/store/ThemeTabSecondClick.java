/*
 * Click listener that switches the theme screen to its second tab by calling selectTab with index
 * 1 on the owning activity.
 */
package alpha.td.launchern.launcher.theme.store;

import android.view.View;

final class ThemeTabSecondClick
    implements android.view.View.OnClickListener
{

    final ThemeTabActivity activity;

    ThemeTabSecondClick(ThemeTabActivity tabActivity)
    {
        super();
        activity = tabActivity;
    }

    public final void onClick(View view)
    {
        activity.selectTab(1);
    }
}
