/*
 * Starts a memory refresh when the widget's button is tapped, unless the owner's busy flag is set.
 */
package alpha.td.launchern.lowidget;

import android.view.View;

final class MemoryClickListener
    implements android.view.View.OnClickListener
{

    final MemoryWidgetView owner;

    MemoryClickListener(MemoryWidgetView memorywidgetview)
    {
        super();
        owner = memorywidgetview;
    }

    @Override
    public final void onClick(View view)
    {
        if (!owner.busy)
            owner.startRefresh();
    }
}
