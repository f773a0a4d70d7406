/*
 * Supplies the rows of a single-choice list for an icon list preference. Labels, icons, summaries
 * and the selected index are read straight from the preference on every call, so rows reflect
 * those fields as they are when drawn. The row count is the label count, so non-null icons and
 * summaries arrays need at least as many entries.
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

final class IconListAdapter extends BaseAdapter {
    final IconListPreference preference;

    IconListAdapter(IconListPreference iconlistpreference) {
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
        return this.getLabel(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A new row is inflated only when no recycled view is passed in; otherwise the passed-in
        // row's views are overwritten below.
        if (view == null) {
            view = LayoutInflater.from(this.preference.getContext()).inflate(R.layout.list_item_single_choice, viewgroup, false);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        TextView textView = (TextView) view.findViewById(R.id.text1);
        TextView summaryView = (TextView) view.findViewById(R.id.text2);
        CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.checkbox);

        // Rows whose layout lacks text1 are returned unfilled. When icons is non-null, the icon
        // view is used without a null check, so the layout must provide it.
        if (textView != null) {
            if (this.preference.icons == null) {
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            } else if (this.preference.icons[i] != null) {
                imageView.setBackgroundDrawable(this.preference.icons[i]);
            } else {
                imageView.setBackgroundDrawable(null);
            }
            textView.setText(this.getLabel(i));
            if (this.preference.summaries == null) {
                summaryView.setVisibility(View.GONE);
            } else {
                // VISIBLE must be restored because a recycled row may have been hidden.
                summaryView.setVisibility(View.VISIBLE);
                summaryView.setText(this.preference.summaries[i]);
            }
            // The check mark follows preference.selectedIndex, so with a negative index no row is
            // checked.
            checkedTextView.setChecked(this.preference.selectedIndex == i);
        }
        return view;
    }
}
