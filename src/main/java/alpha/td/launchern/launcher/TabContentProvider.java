/*
 * Hands the same AppsCustomizePagedView to the TabHost for every tab tag, so all tabs share one
 * content view.
 */
package alpha.td.launchern.launcher;

import android.view.View;
import android.widget.TabHost;

final class TabContentProvider implements TabHost.TabContentFactory {
    private final AppsCustomizePagedView pagedView;
    final AppsCustomizeTabHost tabHost;

    TabContentProvider(final AppsCustomizeTabHost tabHost, final AppsCustomizePagedView pagedView) {
        this.tabHost = tabHost;
        this.pagedView = pagedView;
    }

    @Override
    public final View createTabContent(final String tag) {
        return this.pagedView;
    }
}
