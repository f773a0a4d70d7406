/*
 * Replaces the shared AppPicksWidget.appPicks list with the stored recommendation list, passes it
 * to parseRecommendList and removes packages that are already installed. AppPicksWidget's
 * constructor calls run directly.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.ad.AdAppRecommendActivity;

import org.json.JSONException;

final class LoadPicksTask
    implements Runnable
{

    final AppPicksWidget owner;

    LoadPicksTask(AppPicksWidget apppickswidget1)
    {
        super();
        owner = apppickswidget1;
    }

    @Override
    public final void run()
    {
        AppPicksWidget.appPicks = AdAppRecommendActivity.getRecommendList(owner.context);
        try
        {
            AdAppRecommendActivity.parseRecommendList(owner.context, AppPicksWidget.appPicks);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        AppPicksWidget.removeInstalledPicks(owner);
    }
}
