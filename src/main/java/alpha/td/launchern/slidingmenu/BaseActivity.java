/*
 * Sets up an activity whose menu sits behind a content frame. onCreate reads the new-layout
 * setting. If it is on, a SidebarFragment is placed in the content frame, sliding is enabled, and
 * the screen mode and colours come from settings. Otherwise the offset is sized from the display
 * and sliding is turned off. Both paths register open and close callbacks, apply the background
 * colour and register a receiver for the exit broadcast, which onDestroy unregisters. Request code
 * 51 results save the returned app list and reload the fragment's favourites.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.slidingmenu.lib.SlidingMenu;
import alpha.td.launchern.slidingmenu.lib.app.SlidingFragmentActivity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Base activity that uses a SlidingMenu, onto which
 * sub-layouts are put
 */
public class BaseActivity extends SlidingFragmentActivity {

    /**
     * Section title
     */
    private int titleRes;

    /**
     * This flag is static, so every instance shares it. Each onCreate overwrites it from settings.
     */
    public static boolean useNewLayout = false;
    protected Fragment contentFragment;

    public BaseActivity(int titleRes) {
        super();
        this.titleRes = titleRes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(titleRes);

        /*
         * Place the sliding menu onto the activity
         */
        final LayoutInflater inflater 
                       = getLayoutInflater();
        setBehindContentView(inflater.inflate(
                                     R.layout.activity_menu_main,
                                     null));

        // The setting is read once here, and both the fragment setup and the menu setup branch on
        // this value.
        BaseActivity.useNewLayout = SettingsPrefs.isNewLayoutEnabled(this);
        if (BaseActivity.useNewLayout) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // contentFragment is assigned only on this path. onActivityResult casts it to
            // SidebarFragment.
            contentFragment = new SidebarFragment();
            transaction.replace(R.id.content_frame, contentFragment);
            transaction.commit();
        }

        final SlidingMenu menu = getSlidingMenu();
        if (BaseActivity.useNewLayout) {
            menu.setMode(1);
            // The dimension is read as a pixel size and then truncated to an int for the offset.
            float layDP = this.getResources().getDimensionPixelSize(R.dimen.menu_layoffset_dp);
            menu.setBehindOffset((int)layDP);

            String source = SettingsPrefs.getScreenMode(this);
            // The frame is fitted below the status bar only when the stored mode matches this
            // exact string.
            if (TextUtils.equals(source, "not full screen")) {
                menu.fitBelowStatusBar();
            }

            int bgColor = SettingsPrefs.getContentColor(this);
            FrameLayout fl = (FrameLayout) findViewById(R.id.content_frame);
            fl.setBackgroundColor(bgColor);

            menu.setSlidingEnabled(true);
        } else {
            Point p = new Point();
            Display display = getWindowManager().getDefaultDisplay();
            try {
                // If getRealSize throws an Error, getSize fills the point instead.
                display.getRealSize(p);
            } catch (Error e) {
                display.getSize(p);
            }
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            menu.setBehindOffset(0, p.x);

            menu.setTouchModeAbove(2);

            // With sliding off, swiping cannot open the menu in this layout.
            menu.setSlidingEnabled(false);
        }

        menu.setBehindScrollScale(1.1f);

        menu.setOnOpenedListener(
            new ToolsShowCallback(this));
        menu.setOnClosedListener(
            new ToolsHideCallback(this));

        // The background colour is read from settings on each call.
        applyBackground();

        exitReceiver = new ExitLauncherReceiver(this);
        // The receiver is kept in a field so onDestroy can unregister it.
        registerReceiver(exitReceiver, new IntentFilter("alpha.td.launchern.broadcast.action_exit_launcher"));
    }

    public final void applyBackground() {
        int color = SettingsPrefs.getBackgroundColor(this);
        getSlidingMenu().setBackgroundColor(color);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 51 with result data is handled here, and resultCode is not checked.
        // Every result is still passed to super below.
        if (requestCode == 51 && data != null) {
            String returnApps = data.getStringExtra("intent_key_apps");

            // Any exception from saving or reloading is printed and swallowed.
            try {
                SettingsPrefs.saveAppList(this, returnApps);
                ((SidebarFragment)contentFragment).favoriteContainer.startLoad();
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This task is created at construction and holds a reference to the activity.
     */
    Runnable pendingTask = new ToolsShowRunnable(this);

    protected BroadcastReceiver exitReceiver;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exitReceiver != null) {
            try {
                // Exceptions from unregistering are ignored, and the field is cleared afterwards.
                unregisterReceiver(exitReceiver);
            } catch (Exception e) {
            }
            exitReceiver = null;
        }
    }
}
