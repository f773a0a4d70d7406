/*
 * Binds the notification-app picker's list rows to the AppInfo entries held by
 * ChoseNotificationAppActivity, reading all its data (allApps, defaultIcon, the checked state)
 * straight from that activity. Rendering a checked row also writes its title back into
 * activity.selectedLabel, so drawing the list and tracking the chosen label are coupled.
 */
package alpha.td.launchern.launcher.hide;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.AppInfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

final class AppAdapter extends BaseAdapter {
    final ChoseNotificationAppActivity activity;

    AppAdapter(ChoseNotificationAppActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final int getCount() {
        // A null allApps gives an empty list rather than an exception.
        return activity.allApps != null ? activity.allApps.size() : 0;
    }

    @Override
    public final Object getItem(int index) {
        return activity.allApps != null ? activity.allApps.get(index) : null;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        // Rows are recycled, so the layout is inflated only when ListView has no old row to reuse.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.frame_appwidget_item, parent, false);
        }
        if (activity.allApps != null) {
            AppInfo appInfo = (AppInfo) activity.allApps.get(index);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.rbtn_icon);
            RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.rbtn);
            TextView titleView = (TextView) convertView.findViewById(2131558905);
            titleView.setText(appInfo.title);
            // A recycled bitmap cannot be drawn, so it falls back like a missing one: the
            // all-label row gets no icon, every other row gets the shared default icon.
            if (appInfo.iconBitmap != null && !appInfo.iconBitmap.isRecycled()) {
                iconView.setImageBitmap(appInfo.iconBitmap);
            } else {
                if (activity.isAllLabel(appInfo.title)) {
                    iconView.setImageDrawable(null);
                } else {
                    iconView.setImageDrawable(activity.defaultIcon);
                }
            }
            radioButton.setChecked(activity.isChecked(appInfo));
            // Because this runs during rendering, selectedLabel ends up holding the title of
            // whichever checked row was bound most recently.
            if (radioButton.isChecked()) {
                activity.selectedLabel = (String) appInfo.title;
            }

            // The tag lets click handling recover the AppInfo from the row view without looking up
            // the position.
            convertView.setTag(appInfo);
        }
        return convertView;
    }
}
