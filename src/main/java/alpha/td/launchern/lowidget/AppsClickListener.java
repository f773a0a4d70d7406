/*
 * Handles a tap on the search widget's global search button. After haptic feedback, it opens the
 * launcher's app search over the shared AppsCustomizePagedView app list.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.launcher.AppsCustomizePagedView;
import alpha.td.launchern.launcher.Launcher;

import android.view.HapticFeedbackConstants;
import android.view.View;

final class AppsClickListener
    implements android.view.View.OnClickListener
{

    final SearchWidgetView owner;

    AppsClickListener(SearchWidgetView searchwidgetview)
    {
        super();
        owner = searchwidgetview;
    }

    @Override
    public final void onClick(View view)
    {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Nothing happens when the widget's context is not a Launcher or the shared app list is
        // still null.
        if (owner.context instanceof Launcher)
        {
            Launcher launcher = (Launcher)owner.context;
            if (AppsCustomizePagedView.apps != null)
                launcher.showAppSearch(AppsCustomizePagedView.apps);
        }
    }
}
