/*
 * Supplies the rows of the AppsDrawerGroupsActivity group list, reading the activity's groups list
 * on every call, so changes show after notifyDataSetChanged. Each row shows the group name. An
 * editable group also shows a check icon, selected when checkState is 1, and an expand icon. Other
 * groups set both icons INVISIBLE, which keeps their space in the row.
 */
package alpha.td.launchern.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class GroupListAdapter extends BaseAdapter {
	final AppsDrawerGroupsActivity activity;
	Context context;

	public GroupListAdapter(AppsDrawerGroupsActivity activity, Context context) {
		this.activity = activity; this.context = context;
	}

	@Override
	public int getCount() {
		return activity.groups.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when none is recycled; every field is rebound below.
            if (convertView == null)
                convertView = activity.inflater.inflate(R.layout.appgroup_item_group, parent, false);
            AppGroup group = (AppGroup) activity.groups.get(position);
            ((TextView) convertView.findViewById(R.id.tag_group_name)).setText(group.name);
            ImageView checkIcon = (ImageView) convertView.findViewById(R.id.group_check_icon);
            if (checkIcon != null) {
            	if (group.editable) {
                    checkIcon.setSelected((group.checkState == 1 ? true : false));
                    checkIcon.setVisibility(View.VISIBLE);
                } else {
                    checkIcon.setVisibility(View.INVISIBLE);
                }
            	// A new listener is attached on each bind because a recycled row may now show a
            	// different group; the listener itself ignores clicks on non-editable groups.
            	checkIcon.setOnClickListener(new GroupCheckClickListener(this, group, checkIcon));
            }
            View expandView = convertView.findViewById(R.id.group_expand_icon);
            if (expandView != null) {
            	if (group.editable) {
            		expandView.setVisibility(View.VISIBLE);
            	} else {
            		expandView.setVisibility(View.INVISIBLE);
            	}
            }
            return convertView;
        }
	}
