/*
 * Hosts the theme store: a ViewPager with the online tab at index 0 and the installed tab at index
 * 1, kept in step with a ThemeTab bar. onCreate builds both tabs, registers a receiver for package
 * add and remove broadcasts and requests a theme config update. onStart loads both tabs and
 * reloads them when needsRefresh was set through markNeedsRefresh; onStop pauses them. onDestroy
 * releases the tabs, unregisters the receiver and ends the app process.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.theme.store.config.ThemeConfigService;
import alpha.td.launchern.launcher.util.PremiumChecker;
import alpha.td.launchern.slidingmenu.PagerPageAdapter;

import com.tracking.analytics.ActivityTracker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ThemeTabActivity extends Activity implements
        OnPageChangeListener {
    private ViewPager viewPager;

    private TabView onlineTab;
    private TabView installedTab;

    private ThemeTab tabBar;


    /**
     * Pager pages in order; the index of each view must match the tab id given to the tab bar.
     */
    private ArrayList tabViews = new ArrayList();

    /**
     * Index of the shown page, compared in selectTab to skip repeat selections.
     */
    private int currentTab;

    // Makes both tabs reload their lists the next time the activity starts.
    static void markNeedsRefresh(ThemeTabActivity activity) {
        activity.needsRefresh = true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130968873);

        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        defaultDisplay.getMetrics(dm);
        int densityDpi = dm.densityDpi;
        int width = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();
        // Screen diagonal in inches
        if ((float) Math.sqrt(height * height + width * width) / densityDpi < 4.1F)
            isSmallScreen = true;
        String currentTheme = SettingsPrefs.getThemePackage(this);

        this.onlineTab = new ThemeOnlineView(this);
        this.onlineTab.initialize(savedInstanceState);
        this.installedTab = new ThemeInstalledView(this);
        // The theme in use is set before load builds the installed list, so its entry is marked
        // current.
        this.installedTab.setCurrentTheme(currentTheme);
        this.installedTab.initialize(savedInstanceState);
        this.tabBar = (ThemeTab) this.findViewById(2131559003);
        this.viewPager = (ViewPager) this.findViewById(2131558814);

        this.tabViews.add(this.onlineTab);
        this.tabBar.addTab(0, this.getString(2131624582),
                new ThemeTabFirstClick(this));
        this.tabViews.add(this.installedTab);
        this.tabBar.addTab(1, this.getString(2131624581),
                new ThemeTabSecondClick(this));

        // The installed tab is the page shown first.
        this.currentTab = 1;
        this.viewPager.setAdapter(new PagerPageAdapter(this.tabViews));
        this.viewPager.setCurrentItem(currentTab);
        this.tabBar.selectTab(currentTab);
        this.viewPager.setOnPageChangeListener(this);

        // Package add and remove broadcasts reach ThemeTabPackageReceiver, which gets this
        // activity.
        this.packageReceiver = new ThemeTabPackageReceiver(this);
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        this.registerReceiver(this.packageReceiver, packageFilter);

        ThemeConfigService.requestUpdate(this);

        // Force the overflow menu button to show in the ActionBar
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field field = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (field != null) {
                field.setAccessible(true);
                field.setBoolean(config, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }



    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(2131886084, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The search menu item opens a store search for "icon pack".
            case 2131559411:
                PremiumChecker.searchStore(this, "icon pack");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected final void selectTab(int currentTab) {
        // currentTab is updated before setCurrentItem, so when the pager reports the same page
        // back through onPageSelected this check ends the call. The null check covers calls before
        // onCreate has set the pager.
        if (this.currentTab != currentTab && this.viewPager != null) {
            this.currentTab = currentTab;
            this.viewPager.setCurrentItem(this.currentTab);
            this.tabBar.selectTab(this.currentTab);
        }
    }


    protected void onStart() {
        // load builds each tab's list only on its first call, so later starts rely on needsRefresh
        // to trigger reload; the flag is cleared after both tabs reload.
        super.onStart();
        if (this.installedTab != null) {
            this.installedTab.load();
        }
        if (this.onlineTab != null) {
            this.onlineTab.load();
        }
        if(this.needsRefresh) {
            this.onlineTab.reload();
            this.installedTab.reload();
            this.needsRefresh = false;
        }
    }

    protected void onStop() {
        super.onStop();
        if (this.installedTab != null) {
            this.installedTab.pause();
        }
        if (this.onlineTab != null) {
            this.onlineTab.pause();
        }
    }

    protected void onDestroy() {
        // The tabs are released and the receiver unregistered before the process is killed.
        super.onDestroy();
        if (this.installedTab != null) {
            this.installedTab.release();
        }

        if (this.onlineTab != null) {
            this.onlineTab.release();
        }
        this.unregisterReceiver(this.packageReceiver);

        Process.killProcess(Process.myPid());
    }

    private BroadcastReceiver packageReceiver;
    boolean needsRefresh;
    /**
     * Static, so every later instance in the same process reads the value onCreate set.
     */
    public static boolean isSmallScreen = false;


    @Override
    public void onPageScrollStateChanged(int state) {
        // Nothing to do
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Nothing to do
    }

    @Override
    public void onPageSelected(int position) {
        this.selectTab(position);
    }

}
