/*
 * Shows recently used apps in a pager with a single page. initView reads the recent list at
 * construction, through a separate PremiumChecker call on Lollipop and later, records the first
 * entry's package name, and wraps a RecentAppsRowView over the list in a PagerPageAdapter. onOpen
 * starts a RecentAppsLoadTask and onClose cancels it, each after the base class handles the event.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.data.FontHelper;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import java.util.ArrayList;

public class RecentAppsContainerView extends BaseContainer {
    /**
     * ResolveInfo entries from PremiumChecker; the row view is built over this same list.
     */
    ArrayList apps;
    RecentAppsRowView appAdapter;
    /**
     * Package of the first recent app; stays null when the list is empty.
     */
    String packageName;
    Context context;
    private ArrayList pages;
    private ViewPager pager;
    private PagerPageAdapter pageAdapter;
    private RecentAppsLoadTask loadTask;
    private Handler handler;
    private boolean compact;

    public RecentAppsContainerView(Context context, Handler handler, boolean compact) {
        super(context);
        this.handler = handler;
        this.compact = compact;
        initView(context);
    }

    /**
     * XML path: no handler and compact false, so the header gets the wider left padding.
     */
    public RecentAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public final void onOpen() {
        super.onOpen();

        // A new task on every open, kept so onClose can cancel it.
        loadTask = new RecentAppsLoadTask(this);
        loadTask.execute();
    }

    @Override
    public final void onClose() {
        super.onClose();

        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater)
                this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_lomenu_recent_container, this);

        TextView headerText = (TextView) this.findViewById(R.id.header_text);
        if (!compact && headerText != null) {
            headerText.setPadding(
                    (int) this.context.getResources().getDimension(R.dimen.sidebar_widget_horizontal_padding),
                    headerText.getPaddingTop(),
                    headerText.getPaddingRight(),
                    headerText.getPaddingBottom()
            );
        }

        pager = (ViewPager) findViewById(R.id.recent_apps_page_container);

        Typeface face = FontHelper.getTypeface(this.context);
        if (face != null) {
            int style = FontHelper.getTypefaceStyle(this.context);
            ((TextView) findViewById(R.id.header_text)).setTypeface(face, style);
        }

        if (pages == null) {
            pages = new ArrayList();
        }
        pages.clear();

        // Lollipop (API 21) and later use getRecentAppsLollipop, earlier releases getRecentApps;
        // either must return a non-null list, since size() is called next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            apps = PremiumChecker.getRecentAppsLollipop(this.context);
        } else {
            apps = PremiumChecker.getRecentApps(this.context);
        }

        if (apps.size() > 0) {
            // Example: with three recent apps, packageName becomes the package of the activity in
            // apps.get(0).
            packageName = ((ResolveInfo) apps.get(0))
                    .activityInfo
                    .packageName;
        }

        pages = new ArrayList();
        // The handler is passed on to the row view; it is null on the XML path.
        appAdapter = new RecentAppsRowView(this.context, apps, handler);
        pages.add(appAdapter);

        pageAdapter = new PagerPageAdapter(pages);
        pager.setAdapter(pageAdapter);
    }
}
