/*
 * Grid adapter for the clock-style picker. Each cell shows one item's clock preview, a background,
 * and a check mark for the selected style. A preview that LoadThemeTask already inflated is moved
 * into the cell; otherwise the item's layout is inflated with the app inflater or the
 * theme-package inflater. release drops both inflaters and empties the shared list.
 */
package alpha.td.launchern.lowidget.clock;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Iterator;
import java.util.List;

public final class ClockStyleAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;
    private LayoutInflater themeInflater;
    private Drawable.ConstantState defaultBackground;
    private boolean defaultBackgroundKnown;

    public final Object getItem(int i) {
        return (ClockStyleItem) items.get(i);
    }

    public ClockStyleAdapter(LayoutInflater inflater, List items, LayoutInflater themeInflater) {
        this.items = items;
        this.inflater = inflater;
        this.themeInflater = themeInflater;
    }

    public final int getCount() {
        // After release the list is null, so the grid reports no items.
        return items != null ? items.size() : 0;
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = inflater.inflate(0x7f040091, viewgroup, false);
            // The first inflated cell's background is kept once as a ConstantState. Other cells
            // can then get it back after showing the special background of the 'more' cell.
            if (!defaultBackgroundKnown) {
                Drawable d = view.findViewById(0x7f0d01b9).getBackground();
                defaultBackground = d != null ? d.getConstantState() : null;
                defaultBackgroundKnown = true;
            }
        }
        FrameLayout framelayout = (FrameLayout) view.findViewById(0x7f0d01bb);
        // A recycled cell still holds the preview of the item it showed before.
        framelayout.removeAllViews();
        ClockStyleItem clockstyleitem = (ClockStyleItem) items.get(i);
        if (clockstyleitem.view != null) {
            ViewGroup parent = (ViewGroup) clockstyleitem.view.getParent();
            // A view can have only one parent, so a preview still attached to another cell is
            // removed from it before being added here.
            if (parent != null)
                parent.removeView(clockstyleitem.view);
            framelayout.addView(clockstyleitem.view);
        } else
            if (clockstyleitem.fromTheme)
                framelayout.addView(themeInflater.inflate(clockstyleitem.resId, null));
            else
                framelayout.addView(inflater.inflate(clockstyleitem.resId, null));
        if (TextUtils.equals(clockstyleitem.key, "lo_clock_theme_key_default_more"))
            view.findViewById(0x7f0d01b9).setBackgroundResource(0x7f02028f);
        else
            view.findViewById(0x7f0d01b9).setBackgroundDrawable(defaultBackground != null ? defaultBackground.newDrawable() : null);
        view.setTag(clockstyleitem.key);
        ImageView imageview = (ImageView) view.findViewById(0x7f0d01bc);
        // Only the selected item shows the check mark; GONE hides it without keeping its layout
        // space.
        if (clockstyleitem.selected) {
            imageview.setVisibility(View.VISIBLE);
            imageview.setImageResource(0x7f0202be);
            return view;
        } else {
            imageview.setVisibility(View.GONE);
            return view;
        }
    }

    public final void release() {
        inflater = null;
        themeInflater = null;
        if (items != null) {
            ClockStyleItem clockstyleitem;
            // The loop's update step clears fromTheme after each item's other fields are reset.
            for (Iterator iterator = items.iterator(); iterator.hasNext(); clockstyleitem.fromTheme = false) {
                clockstyleitem = (ClockStyleItem) iterator.next();
                clockstyleitem.key = null;
                clockstyleitem.resId = 0;
                clockstyleitem.selected = false;
                clockstyleitem.view = null;
            }

            items.clear();
            items = null;
        }
    }
}
