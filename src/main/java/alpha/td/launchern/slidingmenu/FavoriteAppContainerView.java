/*
 * Shows the user's favourite apps in a one-page ViewPager. During construction it reads the
 * favourite key from settings, gets the app list for that key from PremiumChecker, and wraps it in
 * a QuickAppsView as the only page. The pager is made taller when there are more than four apps.
 * Opening the container starts an AppListLoadTask, and closing it cancels the task. BaseActivity
 * also calls startLoad() directly after saving a new app list.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.data.FontHelper;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Class which manages the app view
 * for use.
 */
public class FavoriteAppContainerView extends BaseContainer {
    /**
     * This QuickAppsView is the pager's only page. It is built from the apps, the key and the
     * handler given at construction.
     */
    QuickAppsView adapter;

    Context context;
    private ArrayList pageViews;
    private ViewPager pager;
    private PagerPageAdapter pagerAdapter;

    /**
     * App list
     */
    ArrayList apps;

    private boolean compact;
    private Handler handler;
    private AppListLoadTask loadTask;

    /**
     * Holds the key as it was during init; later loads may change key.
     */
    String savedKey;
    String key = "";

    /**
     * compact and handler are assigned before init(), because init reads compact. The AttributeSet
     * constructor leaves them false and null.
     */
    public FavoriteAppContainerView(Context context, Handler handler, boolean compact) {
        super(context);
        this.handler = handler;
        this.compact = compact;
        init(context);
    }

    /**
     * Creates a new instance of the app view.
     * @param context The context within which
     * this view is being contained
     * @param attr The attribute from which to get
     * information
     */
    public FavoriteAppContainerView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    @Override
    public final void onOpen() {
        super.onOpen();
        startLoad();
    }

    /**
     * Each call creates a new task and overwrites the field, so onClose cancels only the latest
     * one.
     */
    public final void startLoad() {
        loadTask = new AppListLoadTask(this);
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

    final void loadFavorites() {
        // The key comes from settings and may be null.
        key = SettingsPrefs.getFavoriteKey(context);
        if (key != null) {
            key.isEmpty();
        }
    }

    private void init(Context context) {
        this.context = context;
        final LayoutInflater inflater = (LayoutInflater)
                            this.context.getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.layout_dialog_app, this);
        TextView title = (TextView) findViewById(R.id.sidebar_fav_title);
        title.setText(R.string.favorite_apps);
        // The extra left padding from resources is applied only when the view is not compact.
        if (!compact && title != null) {
            title.setPadding(
                (int)this.context.getResources().getDimension(R.dimen.favorite_title_left),
                title.getPaddingTop(), 
                title.getPaddingRight(), 
                title.getPaddingBottom());
        }
        pager = (ViewPager) findViewById(R.id.viewpager);
        Typeface tf = FontHelper.getTypeface(this.context);
        if (tf != null) {
            title.setTypeface(tf, FontHelper.getTextStyle(this.context));
        }

        if (pageViews == null) {
            pageViews = new ArrayList();
        }
        pageViews.clear();

        loadFavorites();
        // The key just loaded is copied into savedKey.
        savedKey = key;
        apps = PremiumChecker.getAppList(this.context, key);

        pageViews = new ArrayList();
        // For example, five apps use the tall height and four use the short one.
        setTall(apps.size() > 4);
        adapter = new QuickAppsView(this.context, apps, key, handler);
        pageViews.add(adapter);

        // The adapter receives a list that holds exactly one view.
        pagerAdapter = new PagerPageAdapter(pageViews);
        pager.setAdapter(pagerAdapter);
    }

    /**
     * setTall replaces only the pager's height. It requires pager to be set and laid out inside a
     * LinearLayout.
     */
    void setTall(boolean tall) {
        LinearLayout.LayoutParams pagerParams = (LinearLayout.LayoutParams) pager.getLayoutParams();
        if (tall) {
            pagerParams.height = getResources().getDimensionPixelOffset(R.dimen.favorite_list_height_tall);
        } else {
            pagerParams.height = getResources().getDimensionPixelOffset(R.dimen.favorite_list_height_short);
        }
        pager.setLayoutParams(pagerParams);
    }

}
