/*
 * Supplies grid cells for a list of AppInfo entries, optionally followed by one add-button cell
 * after the last app. The add-button cell sits at position items.size(), so getCount, getItem and
 * getView all test for that position. With three apps and the button shown, positions 0 to 2 are
 * apps and position 3 is the button. App cells are reused only when they carry a tag, which
 * getView sets to "app". A recycled add-button view, which gets no tag here, is therefore inflated
 * over rather than filled.
 */
package alpha.td.launchern.kidzone;

import alpha.td.launchern.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

@SuppressWarnings("rawtypes")
public final class AppListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. The owner changes this list and then calls
     * notifyDataSetChanged.
     */
    private List items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * When true, one extra add-button cell follows the apps.
     */
    private boolean showAddButton;

    public final Object getItem(int paramInt) {
        return getAppInfo(paramInt);
    }

    public AppListAdapter(Context paramContext, List paramList,
                              boolean paramBoolean) {
        context = paramContext;
        items = paramList;
        showAddButton = paramBoolean;
        inflater = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    /**
     * Counts the apps plus one for the add button; for example, 3 apps with the button shown gives
     * 4.
     */
    public final int getCount() {
        int i = items.size();
        if (showAddButton)
            i++;
        return i;
    }

    /**
     * Returns null for the add-button position. Any other position past the list end throws from
     * List.get.
     */
    private AppInfo getAppInfo(int paramInt) {
        AppInfo localAppInfo = null;
        if ((!showAddButton) || (paramInt != items.size()))
            localAppInfo = (AppInfo) items.get(paramInt);
        return localAppInfo;
    }

    public final long getItemId(int paramInt) {
        return paramInt;
    }

    public final View getView(int paramInt, View paramView,
                              ViewGroup paramViewGroup) {
        // The add-button cell is inflated fresh each time and never takes the recycled view.
        if ((this.showAddButton) && (paramInt == this.items.size())) {
            paramView = inflater.inflate(R.layout.kidzone_chose_addbtn,
                    paramViewGroup, false);
        } else {
            // A recycled view without a tag is not known to be an app cell, so a new cell is
            // inflated instead.
            if ((paramView == null) || (paramView.getTag() == null))
                paramView = this.inflater.inflate(2130968616,
                        paramViewGroup, false);
            ImageView localImageView = (ImageView) paramView
                    .findViewById(R.id.cell_icon);
            TextView localTextView = (TextView) paramView
                    .findViewById(R.id.cell_notice);
            AppInfo localAppInfo = getAppInfo(paramInt);
            if ((localImageView != null) && (localAppInfo != null))
                localImageView.setImageDrawable(localAppInfo.icon);
            if ((localTextView != null) && (localAppInfo != null))
                localTextView.setText(localAppInfo.title);
            // Marks the view as an app cell so the next call can reuse it.
            paramView.setTag("app");
        }
        return paramView;
    }
}
