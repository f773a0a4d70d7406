package alpha.td.launchern.lowidget;

import android.view.View;

final class StoreButtonListener
    implements android.view.View.OnClickListener
{

    final AppPicksWidget owner;

    StoreButtonListener(AppPicksWidget apppickswidget1)
    {
        super();
        owner = apppickswidget1;
    }

    @Override
    public final void onClick(View view)
    {
        // The more button opens the list of all picks, in the widget's mode 101.
        PicksShowAllActivity.start(owner.context, 101);
    }
}
