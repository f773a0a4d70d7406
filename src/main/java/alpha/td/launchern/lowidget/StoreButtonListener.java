package alpha.td.launchern.lowidget;

import alpha.td.launchern.launcher.theme.store.LOStoreTabHostActivity;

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
        // The more button opens the store activity with the "APPS" argument.
        LOStoreTabHostActivity.start(owner.context, "APPS");
    }
}
