/*
 * Lists the search view's filteredApps, which AppSearchFilter replaces after each query, and
 * creates that filter lazily in getFilter. Each row's label shows the app title with its icon. A
 * click on the label passes the app's package to PremiumChecker through UninstallClickListener.
 * When the mode indicator is visible, a second button locates the app in the Launcher through
 * onAppClicked. Both paths then reset the search view.
 */
package alpha.td.launchern.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

// 搜索结果的列表适配器
final class SearchResultAdapter extends BaseAdapter implements Filterable{
	final AppsSearchView searchView;

	private Filter filter;

	SearchResultAdapter(AppsSearchView searchView) {
		this.searchView = searchView;
	}

	@Override
        public final int getCount()
        {
            // filteredApps must not be null here; publishResults replaces a null result with an
            // empty list.
            return searchView.filteredApps.size();
        }

	@Override
        public final Object getItem(int position)
        {
            return (AppInfo) searchView.filteredApps.get(position);
        }

	@Override
        public final long getItemId(int position)
        {
            return position;
        }

	@Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            ResultViewHolder holder;
            View itemView = convertView;
            if (itemView == null) {
            	itemView = searchView.inflater.inflate(2130968627, null);
            	// The holder keeps both views, so recycled rows skip the findViewById lookups.
            	holder = new ResultViewHolder();
                // The holder's icon field is the row's toggle_check_box view, which is used below
                // as the locate button.
                holder.icon = (ImageView) itemView.findViewById(R.id.toggle_check_box);
                holder.label = (TextView) itemView.findViewById(R.id.tag_app_name);
                itemView.setTag(holder);
            } else {
            	holder = (ResultViewHolder) itemView.getTag();
            }
            AppInfo info = (AppInfo) searchView.filteredApps.get(position);
            holder.label.setText(info.title);
            // While the mode indicator is visible, the icon sits left of the label with 20 px of
            // padding and the locate button is shown. Otherwise the icon sits above the label and
            // the button is gone.
            if (searchView.modeIndicator.getVisibility() == View.VISIBLE) {
            	holder.label.setCompoundDrawablesWithIntrinsicBounds(new FastBitmapDrawable(info.iconBitmap), null, null, null);
                holder.label.setCompoundDrawablePadding(20);
                holder.icon.setVisibility(View.VISIBLE);
                // Listeners are replaced on every bind because a recycled row may now show a
                // different app.
                holder.icon.setOnClickListener(new LocateAppClickListener(this, info));
            }
            else {
            	holder.label.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(info.iconBitmap), null, null);
                holder.icon.setVisibility(View.GONE);
            }
            holder.label.setOnClickListener(new UninstallClickListener(this, info));
            return itemView;
        }

        /**
         * Only when the view's context is a Launcher does it locate the app and dismiss the view;
         * reset runs in every case.
         */
        protected final void onAppClicked(AppInfo app) {
        	String log = (new StringBuilder()).append("location app -- ").append(app.toString()).toString();
            if (searchView.getContext() instanceof Launcher) {
                ((Launcher) searchView.getContext()).locateApp(app);
                searchView.dismiss();
            }
            searchView.reset();
        }

		@Override
        public final Filter getFilter()
        {
			// The filter is created once and reused, so every query goes through the same
			// AppSearchFilter instance.
			if (filter == null) {
				filter = new AppSearchFilter(this);
			}
			return filter;
    }


}
