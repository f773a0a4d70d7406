/*
 * Backs the panel's sideways row with its own list of ResolveInfo, refilled by reload from
 * PremiumChecker's recent apps. getView fills an inflated or reused row with each app's icon and
 * label. A swipe dismissal removes positions from that list, and a tap starts the app through
 * PremiumChecker, then sends message 4097 to an OverlayDismissHandler, which broadcasts the
 * hide-overlay action.
 */
package alpha.td.launchern.sidebar;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.util.PremiumChecker;
import alpha.td.launchern.sidebar.ui.HorizontalListView;
import alpha.td.launchern.sidebar.ui.Swipeable;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The floating panel's row of recent apps, side by side: a tap starts an app and closes the
 * panel, a swipe up or down takes it off the row until the panel opens again.
 */
public final class RecentAppsRowAdapter extends BaseAdapter implements Swipeable, AdapterView.OnItemClickListener {
    private final Context context;
    private final Handler handler;
    private final ArrayList<ResolveInfo> apps = new ArrayList<ResolveInfo>();

    public RecentAppsRowAdapter(Context context) {
        this.context = context;
        // Each adapter gets its own handler, bound to the looper of the thread that builds it.
        this.handler = new OverlayDismissHandler(context);
    }

    /** The panel opens: the row shows the recent apps again. */
    public void reload() {
        // Clearing first makes reload replace the rows instead of adding to them.
        apps.clear();
        apps.addAll(PremiumChecker.getRecentAppsLollipop(context));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both the icon and the label are set on every call, so a reused row keeps nothing of the
        // app it showed before.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.sidebar_app_row_item, parent, false);
        ResolveInfo app = apps.get(position);
        ((ImageView) view.findViewById(R.id.app_icon)).setImageDrawable(app.loadIcon(context.getPackageManager()));
        ((TextView) view.findViewById(R.id.applabel)).setText(app.loadLabel(context.getPackageManager()));
        return view;
    }

    @Override
    public boolean canSwipe() {
        // Every row may be swiped.
        return true;
    }

    @Override
    public void onDismiss(HorizontalListView listView, int[] positions) {
        for (int position : positions) {
            apps.remove(position);
        }
        // The observing list learns the data changed and takes its views from the adapter again.
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResolveInfo app = apps.get(position);
        // Started by the package and activity name of the resolved entry.
        PremiumChecker.startApp(context, app.activityInfo.packageName, app.activityInfo.name);
        // 4097 is the message OverlayDismissHandler turns into the hide broadcast; sendToTarget
        // queues it, so the broadcast follows after this click returns.
        handler.obtainMessage(4097).sendToTarget();
    }
}
