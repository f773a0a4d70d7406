/*
 * List adapter for the theme picker rows, each showing a ThemeItem's label and icon. It inflates
 * rows with ThemePicker's inflater, so showThemePicker must set that field before the list draws.
 */
package alpha.td.launchern.launcher.theme;

import alpha.td.launchern.R;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class ThemeListAdapter extends ArrayAdapter {
    final ThemePicker picker;
    private int itemLayout = R.layout.theme_chooser_item;

    public ThemeListAdapter(ThemePicker themePicker, Context context, List items) {
        super(context, R.layout.theme_chooser_item, items);
        this.picker = themePicker;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = picker.inflater.inflate(this.itemLayout, null, false);
        }
        ThemeItem item = (ThemeItem) getItem(position);
        ((TextView) view.findViewById(R.id.theme_name)).setText(item.getLabel());
        ImageView imageView = (ImageView) view.findViewById(R.id.theme_icon);
        // Cleared first because a reused row would otherwise keep the previous item's icon when
        // this item has none.
        imageView.setImageDrawable(null);
        try {
            // The cast and getBitmap throw for a null or non-bitmap icon, and the catch leaves
            // such rows without an icon. A recycled bitmap is dropped from the item so it is never
            // drawn.
            if (!((BitmapDrawable) item.getIcon()).getBitmap().isRecycled()) {
                imageView.setImageDrawable(item.getIcon());
            } else {
                item.clearIcon();
            }
        } catch (Exception e) {
        }
        return view;
    }
}
