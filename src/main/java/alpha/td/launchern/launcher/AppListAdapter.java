/*
 * Supplies rows for the app-picking list of AppsDrawerGroupSelectAppsActivity. Each row shows an
 * app's title, its icon bitmap or the activity's default icon, and a check box. The box is ticked
 * when the app's component is in the activity's selectedComponents. The items list is filled from
 * outside (LoadAppsTask refills it), and while it is null the list reports zero rows.
 */
package alpha.td.launchern.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class AppListAdapter extends BaseAdapter {
	/**
	 * Raw list of AppInfo; it stays null until assigned, and every accessor below treats null as
	 * an empty list.
	 */
	ArrayList items;
	final AppsDrawerGroupSelectAppsActivity activity;
	AppListAdapter(AppsDrawerGroupSelectAppsActivity activity) {
		this.activity = activity;
	}

	@Override
        public final int getCount()
        {
            return items != null ? items.size() : 0;
        }

	@Override
        public final Object getItem(int position)
        {
            return items != null ? (AppInfo) items.get(position) : null;
        }

	@Override
        public final long getItemId(int position)
        {
            return position;
        }

	@Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            // A row is inflated only when the list offers none to recycle, so every field of a
            // recycled row must be rebound below.
            if (view == null)
                view = activity.getLayoutInflater().inflate(R.layout.appgroup_item_select_apps, parent, false);
            if (items != null) {
                AppInfo info = (AppInfo) items.get(position);
                ImageView iconImageView = (ImageView) view.findViewById(R.id.tag_app_icon);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.toggle_check_box);
                ((TextView) view.findViewById(R.id.tag_app_name)).setText(info.title);
                // A recycled bitmap can no longer be drawn, so such apps fall back to the
                // activity's shared default icon, as do apps without a bitmap.
                if (info.iconBitmap != null && !info.iconBitmap.isRecycled())
                    iconImageView.setImageBitmap(info.iconBitmap);
                else
                    iconImageView.setImageDrawable(activity.defaultIcon);
                checkBox.setChecked(activity.selectedComponents.contains(info.componentName));
                // Storing the AppInfo as the row's tag lets code that holds only the row view
                // recover which app it shows.
                view.setTag(info);
            }
            return view;
        }

}
