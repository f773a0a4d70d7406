/*
 * Supplies rows for ChoseCustomItemActivity's list from its allItems. Each row's checkbox is set
 * from the activity's selection, and each row view is tagged with its CustomItem, so ItemClick can
 * recover the item and toggle the matching code.
 */
package alpha.td.launchern.launcher.hide;

import alpha.td.launchern.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class CustomItemAdapter extends BaseAdapter {
    final ChoseCustomItemActivity activity;

    CustomItemAdapter(ChoseCustomItemActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // A null allItems, as with an unknown request code, gives an empty list.
        return activity.allItems != null ? activity.allItems.size() : 0;
    }

    @Override
    public final Object getItem(int index) {
        return activity.allItems != null ? activity.allItems.get(index) : null;
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        // A recycled row is reused, so every field below must be rebound for the new position.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.frame_view_item, parent, false);
        }

        if (activity.allItems != null) {
            CustomItem customItem = (CustomItem) activity.allItems.get(index);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            TextView labelView = (TextView) convertView.findViewById(R.id.title);
            labelView.setText(customItem.title);
            // The icon view is optional; a row layout without R.id.icon still shows its title and
            // checkbox.
            if (iconView != null) {
                iconView.setImageResource(customItem.iconRes);
            }
            // The checkbox state is rebuilt from selectedItems on each bind, so recycled rows do
            // not keep a stale tick.
            checkBox.setChecked(activity.isSelected(customItem.code));

            convertView.setTag(customItem);
        }
        return convertView;
    }
}
