/*
 * Supplies tab content for a TabHost by returning the same EditModePagedView for every tag, so all
 * tabs share one view; the tab host is only stored.
 */
package alpha.td.launchern.launcher;

import android.view.View;
import android.widget.TabHost;

final class EditModeTabContentProvider implements TabHost.TabContentFactory {
    final EditModeTabHost tabHost;
    private final EditModePagedView pagedView;

    EditModeTabContentProvider(EditModeTabHost tabHost, EditModePagedView pagedView) {
        this.tabHost = tabHost;
        this.pagedView = pagedView;
    }

    @Override
    public final View createTabContent(String tag) {
        return this.pagedView;
    }
}
