/*
 * Opens the clock widget's clickIntent when the clock is tapped; with no intent set, the tap does
 * nothing.
 */
package alpha.td.launchern.lowidget;

import android.view.View;

final class ClockClickListener
    implements android.view.View.OnClickListener
{

    final ClockWidgetView owner;

    ClockClickListener(ClockWidgetView clockwidgetview)
    {
        super();
        owner = clockwidgetview;
    }

    @Override
    public final void onClick(View view)
    {
        if (owner.clickIntent != null)
            owner.getContext().startActivity(owner.clickIntent);
    }
}
