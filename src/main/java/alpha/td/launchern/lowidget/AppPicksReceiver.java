/*
 * Reacts to broadcasts for the app picks widget. Screen off stops the rotation loop, and screen on
 * raises the refresh counter and restarts it. The update-picks action reloads the shared pick list
 * and forces a redraw. The owner registers this receiver on attach and unregisters it on detach.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.ad.AdAppRecommendActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;

final class AppPicksReceiver extends BroadcastReceiver
{

    final AppPicksWidget owner;

    AppPicksReceiver(AppPicksWidget apppickswidget1)
    {
        super();
        owner = apppickswidget1;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals("android.intent.action.SCREEN_OFF") && owner.handler != null && owner.rotateTask != null)
            owner.handler.removeCallbacks(owner.rotateTask);
        if (intent.getAction().equals("android.intent.action.SCREEN_ON") && owner.handler != null && owner.rotateTask != null)
        {
            owner.refreshCounter = 1 + owner.refreshCounter;
            owner.handler.post(owner.rotateTask);
        }
        if (intent.getAction().equals("alpha.td.launchern.ACTION_UPDATE_APP_PICKS") && owner.handler != null && owner.refreshTask != null)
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
            // Setting the counter to -1 puts it outside the 0 to 20 window in rotatePictures, so
            // the refresh posted next takes the redraw branch.
            owner.refreshCounter = -1;
            owner.handler.post(owner.refreshTask);
        }
    }
}
