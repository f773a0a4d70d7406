package alpha.td.launchern.lowidget;

import alpha.td.launchern.launcher.CustomWidgetInfo;
import alpha.td.launchern.launcher.Launcher;

import android.content.Context;
import android.view.View;

final class AppIconClickListener
    implements android.view.View.OnClickListener
{

    final SuperWidgetView owner;
    private final Context context;

    AppIconClickListener(SuperWidgetView superwidgetview, Context context1)
    {
        super();
        owner = superwidgetview;
        context = context1;
    }

    @Override
    public final void onClick(View view)
    {
        // The owner's tag must be an CustomWidgetInfo, and the cast runs even when no component is set.
        // The cell position and span are passed to the launch.
        CustomWidgetInfo iteminfo2 = (CustomWidgetInfo)owner.getTag();
        if (owner.component != null)
            Launcher.launchComponent(context, owner.component, new int[] {
                iteminfo2.cellX, iteminfo2.cellY
            }, new int[] {
                iteminfo2.spanX, iteminfo2.spanY
            }, iteminfo2.itemId);
    }
}
