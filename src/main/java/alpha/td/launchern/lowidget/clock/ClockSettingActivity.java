/*
 * Settings screen that shows the clock styles in a grid over the wallpaper and saves a tapped
 * style as the clock theme. LoadThemeTask builds the style list on the first window focus and
 * hands it to a ClockStyleAdapter, which shares the same items list. A tap posts an
 * ItemClickRunnable through the handler, and that runnable updates selectedIndex and the stored
 * theme. When the window loses focus and the stored theme no longer matches the one read at start,
 * the activity broadcasts a clock update.
 */
package alpha.td.launchern.lowidget.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.tracking.analytics.ActivityTracker;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

public class ClockSettingActivity extends Activity implements AdapterView.OnItemClickListener {
    GridView gridView;
    private Handler handler;
    List items;
    String currentTheme;
    ClockStyleAdapter adapter;
    Context themeContext;
    LayoutInflater inflater;
    LayoutInflater themeInflater;
    ProgressBar progressBar;
    private boolean isDropWidget;
    /**
     * Position in items of the selected style, or -1 while no style is selected.
     */
    int selectedIndex = -1;
    private int startType;
    private boolean firstLoad = true;

    public static void launch(Context context, int startType, boolean isDropWidget) {
        Intent intent = new Intent(context, alpha.td.launchern.lowidget.clock.ClockSettingActivity.class);
        intent.putExtra("extra_start_type", startType);
        intent.putExtra("extra_is_drop_widget", isDropWidget);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968722);
        // Type 101 starts with an empty current theme, so no item is preselected. Type 102, the
        // default, starts from the stored theme.
        startType = getIntent().getIntExtra("extra_start_type", 102);
        isDropWidget = getIntent().getBooleanExtra("extra_is_drop_widget", false);
        progressBar = (ProgressBar) findViewById(2131558846);
        progressBar.setVisibility(View.VISIBLE);
        gridView = (GridView) findViewById(2131558845);
        // setBackground exists from API 16 onward; older releases fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            gridView.setBackground(getWallpaper());
        } else {
            gridView.setBackgroundDrawable(getWallpaper());
        }
        gridView.setOnItemClickListener(this);
        handler = new ClockSettingHandler(this);
        items = new ArrayList();
        switch (startType) {
            case 101:
                currentTheme = "";
                break;
            case 102:
                currentTheme = SettingsPrefs.getClockTheme(this);
                break;
        }
        inflater = ((LayoutInflater) getSystemService("layout_inflater"));
        try {
            // If the theme package is absent, themeContext and themeInflater stay null.
            themeContext = createPackageContext("com.kk.kkwidget.kkclockwidgettheme", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException namenotfoundexception) {
            namenotfoundexception.printStackTrace();
        }
        if (themeContext != null)
            themeInflater = (LayoutInflater) themeContext.getSystemService("layout_inflater");
        firstLoad = true;
    }

    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        // Items load once, on the first focus change rather than in onCreate. The task ignores the
        // single null argument it is given.
        if (firstLoad)  {
            (new LoadThemeTask(this, (byte) 0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{
                    null
            });
            firstLoad = false;
        }
        // Example: the screen starts on the first default theme and the user picks the second, so
        // on focus loss the two strings differ and the update is sent. If the user picks the first
        // one again, no broadcast goes out. In mode 101 the update is sent only once a style has
        // been selected, and it carries the drop-widget flag.
        if (!hasFocus && !TextUtils.equals(currentTheme, SettingsPrefs.getClockTheme(this)))
            if (startType == 101) {
                if (selectedIndex != -1) {
                    Intent intent = new Intent("action_clock_view_update");
                    intent.putExtra("extra_is_drop_widget", isDropWidget);
                    sendBroadcast(intent);
                }
            } else {
                sendBroadcast(new Intent("action_clock_view_update"));
            }
        super.onWindowFocusChanged(hasFocus);
    }

    final void addItem(int resId, String key, boolean selected, boolean fromTheme) {
        // selectedIndex takes the list size before the add, which is the new item's position. With
        // two items present, a selected third item gets index 2, and a later selected item
        // overrides an earlier one.
        if (selected)
            selectedIndex = items.size();
        items.add(new ClockStyleItem(resId, key, selected, fromTheme));
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The choice is applied 50 ms after the click, on the handler's thread.
        handler.postDelayed(new ItemClickRunnable(this, position), 50L);
    }

    protected void onDestroy() {
        super.onDestroy();
        inflater = null;
        themeInflater = null;
        themeContext = null;
        progressBar = null;
        // release clears the items list, which the adapter shares with this activity.
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }
}
