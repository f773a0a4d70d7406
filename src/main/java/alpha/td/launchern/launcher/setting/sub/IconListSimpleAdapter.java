/*
 * A variant of the icon list adapter that shows only the icon, the label in the white_70 color and
 * the check mark. The summary line and the new_tag image stay hidden. Labels, icons and
 * selectedIndex are read live from the preference, and the row count equals the label count.
 */
package alpha.td.launchern.launcher.setting.sub;

import alpha.td.launchern.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

final class IconListSimpleAdapter extends BaseAdapter {
    final IconListPreference preference;

    IconListSimpleAdapter(IconListPreference iconlistpreference) {
        preference = iconlistpreference;
    }

    private CharSequence getLabel(int i) {
        return preference.labels[i];
    }

    @Override
    public final int getCount() {
        return preference.labels.length;
    }

    @Override
    public final Object getItem(int i) {
        return getLabel(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        View itemView = view;
        if (itemView == null) {
            itemView = LayoutInflater.from(preference.getContext()).inflate(R.layout.list_item_single_choice, viewgroup, false);
        }
        ImageView imageView = (ImageView) itemView.findViewById(R.id.icon);
        TextView textView = (TextView) itemView.findViewById(R.id.text1);
        textView.setTextColor(preference.getContext().getResources().getColor(R.color.white_70));
        TextView textView2 = (TextView) itemView.findViewById(R.id.text2);
        CheckedTextView checkedTextView = (CheckedTextView) itemView.findViewById(R.id.checkbox);
        ImageView imageView2 = (ImageView) itemView.findViewById(R.id.new_tag);
        if (textView != null) {
            // Unlike the other adapter, the icon view is used without a null check, so the row
            // layout must contain it.
            if (preference.icons == null) {
                imageView.setVisibility(View.GONE);
            } else if (preference.icons[i] != null) {
                imageView.setBackgroundDrawable(preference.icons[i]);
            } else {
                imageView.setBackgroundDrawable(null);
            }
            textView.setText(getLabel(i));
            // Summary and tag are hidden on every bind, so a recycled row never shows them.
            textView2.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            // A row is checked only when its position equals selectedIndex, so a negative index
            // leaves every row unchecked.
            checkedTextView.setChecked(preference.selectedIndex == i);
        }
        return itemView;
    }
}
