package alpha.td.launchern.launcher.gesture;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.AppInfo;
import alpha.td.launchern.launcher.LauncherModel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One tab of the gesture chooser. Without a query intent it lists the gesture actions
 * (R.array.pref_guesture_list_values, AppInfo.actionId = index), with an optional header row
 * "nothing" (action 0, item id -1). With a query intent it lists the activities answering it,
 * sorted by label, as AppInfo with componentName and title.
 */
final class ChooserAdapter extends BaseAdapter {
    /**
     * Actions offered on the action tab. 6 (an app) and 7 (a shortcut) are chosen on the other two
     * tabs; 14 (app info) needs extras that a stored gesture never has.
     */
    private static final int[] ACTIONS = { 1, 2, 3, 4, 5, 8, 9, 10, 11, 12, 13 };

    final List items = new ArrayList();
    final boolean hasHeader;

    private final Context context;
    private final PackageManager packageManager;
    private final Intent queryIntent;
    private final int iconSize;
    private final String headerTitle;
    /** Activity icons loaded on first show, parallel to items (empty for the action list). */
    private final ArrayList<Drawable> icons = new ArrayList<Drawable>();

    /**
     * @param queryIntent the activities to list, null for the gesture actions
     * @param hasHeader   a first row "nothing" (action 0)
     * @param isApps      leave out this app's own activities, which a gesture never starts
     */
    ChooserAdapter(Context context, Intent queryIntent, boolean hasHeader, boolean isApps) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.queryIntent = queryIntent;
        this.hasHeader = hasHeader;
        this.iconSize = (int) (40 * context.getResources().getDisplayMetrics().density);

        String[] actionNames = context.getResources().getStringArray(R.array.pref_guesture_list_values);
        headerTitle = actionNames[0];

        if (queryIntent == null) {
            for (int action : ACTIONS) {
                AppInfo item = new AppInfo();
                item.actionId = action;
                item.title = actionNames[action];
                items.add(item);
            }
            return;
        }

        for (ResolveInfo info : packageManager.queryIntentActivities(queryIntent, 0)) {
            if (isApps && context.getPackageName().equals(info.activityInfo.packageName)) {
                continue;
            }
            AppInfo item = new AppInfo();
            item.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            item.title = info.loadLabel(packageManager);
            if (item.title == null) {
                item.title = info.activityInfo.packageName;
            }
            items.add(item);
            icons.add(null);
        }
        Collections.sort(items, LauncherModel.getTitleComparator());
    }

    /**
     * The query intent aimed at the activity of the row at position (e.g. a shortcut-creation
     * activity, started for its result).
     */
    Intent getItemIntent(int position) {
        AppInfo item = (AppInfo) items.get(position - (hasHeader ? 1 : 0));
        return new Intent(queryIntent).setComponent(item.componentName);
    }

    @Override
    public int getCount() {
        return items.size() + (hasHeader ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        if (hasHeader && position == 0) {
            return null;
        }
        return items.get(position - (hasHeader ? 1 : 0));
    }

    /** The header row is -1, the other rows their position. */
    @Override
    public long getItemId(int position) {
        return hasHeader && position == 0 ? -1L : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        Drawable icon = null;
        if (hasHeader && position == 0) {
            row.setText(headerTitle);
        } else {
            int index = position - (hasHeader ? 1 : 0);
            row.setText(((AppInfo) items.get(index)).title);
            if (index < icons.size()) {
                icon = icons.get(index);
                if (icon == null) {
                    icon = loadIcon(((AppInfo) items.get(index)).componentName);
                    icon.setBounds(0, 0, iconSize, iconSize);
                    icons.set(index, icon);
                }
            }
        }
        row.setCompoundDrawables(icon, null, null, null);
        row.setCompoundDrawablePadding(iconSize / 3);
        return row;
    }

    /** The activity's icon, or the system's default activity icon when the app has gone. */
    private Drawable loadIcon(ComponentName component) {
        try {
            return packageManager.getActivityIcon(component);
        } catch (PackageManager.NameNotFoundException e) {
            return packageManager.getDefaultActivityIcon();
        }
    }
}
