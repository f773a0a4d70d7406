/*
 * Opens a recommended app when its icon in the app picks widget is tapped and reports the pick's
 * package to AdReporter. Both branches make the same two calls with the pick's name, url and
 * referrer and the widget's recommendKey, so a missing or empty url takes the same path.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.ad.AdAppRecommendActivity;
import alpha.td.launchern.stats.AdReporter;

import android.view.View;

final class PickClickListener
    implements android.view.View.OnClickListener
{

    final LoadImageTask task;

    PickClickListener(LoadImageTask loadimagetask)
    {
        super();
        task = loadimagetask;
    }

    @Override
    public final void onClick(View view)
    {
        if (task.pick.url == null || "".equals(task.pick.url))
        {
            AdAppRecommendActivity.openRecommendedApp(task.owner.context, task.owner.recommendKey, task.pick.name, task.pick.url, task.pick.referrer);
            AdReporter.getInstance(task.owner.context).report(task.pick.packageName, 4);
        } else
        {
            AdAppRecommendActivity.openRecommendedApp(task.owner.context, task.owner.recommendKey, task.pick.name, task.pick.url, task.pick.referrer);
            AdReporter.getInstance(task.owner.context).report(task.pick.packageName, 4);
        }
    }
}
