/*
 * Calls activity.save() and then finishes, so the save runs while the activity is still alive.
 */
package alpha.td.launchern.launcher.hide;

import android.view.View;

final class SaveClickListener implements android.view.View.OnClickListener
{

    SaveClickListener(ChoseNotificationAppActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.save();
        activity.finish();
    }

    final ChoseNotificationAppActivity activity;
}
