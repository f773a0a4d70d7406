/*
 * Click listener that switches the theme screen to its first tab by calling selectTab with index 0
 * on the owning activity.
 */
package alpha.td.launchern.launcher.theme.store;

import android.view.View;

final class ThemeTabFirstClick
    implements android.view.View.OnClickListener
{

    final ThemeTabActivity activity;

    ThemeTabFirstClick(ThemeTabActivity tabActivity)
    {
        super();
        activity = tabActivity;
    }

    public final void onClick(View view)
    {
        activity.selectTab(0);
    }
}
