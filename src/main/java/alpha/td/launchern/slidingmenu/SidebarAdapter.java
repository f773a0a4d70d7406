/*
 * Adapts SidebarFragment's containers list to the sidebar ListView, one row per container. getView
 * puts each container into a reused generic row layout, after detaching it from whatever row held
 * it, since a view can have only one parent. Item ids are the positions.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class SidebarAdapter extends BaseAdapter {

	final SidebarFragment fragment;

	public SidebarAdapter(final SidebarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.containers.size();
	}

	@Override
	public Object getItem(final int position) {
		return fragment.containers.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			view = LayoutInflater.from(fragment.context).inflate(
					R.layout.sidebar_generic_container, null);
		}

		try {
			final BaseContainer container = (BaseContainer) fragment.containers
					.get(position);
			// This clears the old parent entirely, so any other children of that row go too. Any
			// exception in this block is ignored and the row is returned as it stands.
			if (container.getParent() != null) {
				((ViewGroup) container.getParent()).removeAllViews();
			}

			final ViewGroup containerLayout = (ViewGroup) view;
			containerLayout.removeAllViews();
			containerLayout.addView(container);
		} catch (final Exception ex) {
		}

		return view;
	}

}
