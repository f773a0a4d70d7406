/*
 * Stand-in for the adapter interface of the pinned-section list view library (Apache-2.0,
 * de.halfbit:pinned-section-listview) that this tree carries renamed into this package; written
 * from its caller HibernateListAdapter. The registry's AAR cannot be used: the first-commit
 * PinnedSectionScrollListener calls the view's package-private members under other names.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.widget.ListAdapter;

/** An adapter whose rows of some view types stay pinned at the top of a PinnedSectionListView. */
public interface PinnedSectionAdapter extends ListAdapter {

	/** Whether rows of this view type are section headers that pin. */
	boolean isPinnedViewType(int viewType);
}
