/*
 * Lists app picks read from a JSON config, with picks flagged as top shown as a pager at the head
 * of the list. onCreate registers for update broadcasts, asks the config service for an update,
 * parses the items and attaches PicksAdapter, which reads items, topItems, screen size,
 * topTagCount and createSwitchMode directly from this activity. While the window is attached and
 * focused, a background thread broadcasts a refresh tick every three seconds; gaining focus starts
 * it, and losing focus, detaching or destroy stops it. Tapping a pick opens its market URL through
 * a view intent.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.theme.store.config.AppPicksConfigService;
import alpha.td.launchern.launcher.util.PremiumChecker;

import com.tracking.analytics.ActivityTracker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class PicksShowAllActivity extends Activity {
    PicksAdapter adapter;
    /**
     * True while a refresh thread should keep running; PicksRefreshThread polls it to decide when
     * to exit.
     */
    boolean refreshing;
    /**
     * Read from extra_switch_create. It is 100 when the extra is absent, and 101 turns off click
     * logging.
     */
    int createSwitchMode = 100;
    private Thread refreshThread;
    ArrayList items;
    protected LayoutInflater layoutInflater;
    int screenWidth;
    int screenHeight;
    ArrayList topItems;
    PicksFirstView firstView;
    BroadcastReceiver updateReceiver = new PicksUpdateReceiver(this);
    /**
     * Number of earlier creations, used to rotate which top item the pager opens on.
     */
    int topTagCount;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        this.layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.createSwitchMode = getIntent().getIntExtra("extra_switch_create", 100);
        View contentView = inflater.inflate(R.layout.lochanger_show_more_apps_list, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lochanger_show_more_apps);
        registerReceiver(this.updateReceiver, new IntentFilter("alpha.td.launchern.ACTION_UPDATE_APP_PICKS"));
        registerReceiver(this.updateReceiver, new IntentFilter("alpha.td.launchern.ACTION_UPDATE_PICKS_TOP_ITEM"));
        AppPicksConfigService.requestUpdate(this, false);
        reloadItems();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.topTagCount = prefs.getInt("pref_picks_toptag_count", 0);
        // The count is stored incremented right away, so each creation opens on the next top item:
        // with 3 top items, counts 0, 1, 2 and 3 start on pages 0, 1, 2 and 0.
        prefs.edit().putInt("pref_picks_toptag_count", this.topTagCount + 1).commit();
        this.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        this.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Screen size must be set before the adapter exists, because the first pager row sizes its
        // pages from it.
        this.adapter = new PicksAdapter(this, this);
        listView.setAdapter(this.adapter);
        setContentView(contentView);
    }

    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.updateReceiver != null) {
            unregisterReceiver(this.updateReceiver);
            this.updateReceiver = null;
        }
        stopRefresh();
    }

    final void reloadItems() {
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
        this.items = parseItems(this);
        if (this.items != null) {
            ArrayList mItems = new ArrayList();
            mItems.addAll(this.items);
            if (this.topItems == null) {
                this.topItems = new ArrayList();
            } else {
                this.topItems.clear();
            }
            // All top items go to topItems; only the first one stays in the main list
            boolean firstShow = true;
            Iterator i$ = mItems.iterator();
            while (i$.hasNext()) {
                PickItem item = (PickItem) i$.next();
                if (item.isTop) {
                    this.topItems.add(item);
                    if (firstShow) {
                        firstShow = false;
                    } else {
                        // Example: parsed [T1, T2, A, B], with T1 and T2 marked top, gives
                        // topItems [T1, T2] and items [T1, A, B]; the adapter replaces T1's row
                        // with the pager.
                        this.items.remove(item);
                    }
                }
            }
        }
    }

    /**
     * Builds the pick list from the downloaded config, or from the bundled raw config when reading
     * the downloaded one throws; a null config yields an empty list. Picks whose package
     * PremiumChecker.isInstalled reports are skipped. A JSON error stops parsing but keeps the
     * items already added.
     */
    private static ArrayList parseItems(final Context context) {
        String config = null;
        ArrayList items = new ArrayList();
        try {
            config = AppPicksConfigService.readConfigFile();
        } catch (Exception e) {
            config = readDefaultConfig(context);
        }
        if (config != null) {
            try {
                JSONArray picksArray = new JSONObject(config).getJSONArray("picks");
                int pos = 0;
                for (int i = 0; i < picksArray.length(); i++) {
                    JSONObject pick = picksArray.getJSONObject(i);
                    PickItem item = new PickItem();
                    item.packageName = pick.optString("pkg_name");
                    if (!PremiumChecker.isInstalled(context, item.packageName)) {
                        item.title = pick.optString("title");
                        item.summary = pick.optString("summary");
                        item.iconPath = AppPicksConfigService.getIconPath(item.packageName);
                        item.iconUrl = pick.optString("icon");
                        item.defaultIcon = pick.optString("icon_default");
                        item.marketUrl = pick.optString("market_url");
                        // top_tag and is_icon_changed count as true only when equal to 1; a
                        // missing key gives 0.
                        item.isTop = pick.optInt("top_tag") == 1;
                        item.iconChanged = pick.optInt("is_icon_changed") == 1;
                        // Top picks are inserted at a moving front index, so they lead the list in
                        // config order: config A, T1, B, T2 gives T1, T2, A, B.
                        if (item.isTop) {
                            int pos2 = pos + 1;
                            items.add(pos, item);
                            pos = pos2;
                        } else {
                            items.add(item);
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return items;
    }

    /**
     * Reads the bundled config in one read sized by available(), decodes it with the platform
     * charset and trims it; returns null if no bytes were read. The stream is closed on each path,
     * and errors other than IOException are rethrown.
     */
    private static String readDefaultConfig(Context context) {
        String defaultConfig = null;
        InputStream is = context.getResources().openRawResource(R.raw.lochanger_pick_apps);
        try {
            byte[] b = new byte[is.available()];
            int len = is.read(b);
            if (len > 0) {
                defaultConfig = new String(b, 0, len).trim();
            }
            try {
                is.close();
            } catch (IOException e) {}
        } catch (IOException e2) {
            try {
                is.close();
            } catch (IOException e3) {}
        } catch (Throwable th) {
            try {
                is.close();
            } catch (IOException e4) {}
            throw th;
        }
        return defaultConfig;
    }

    public void onAttachedToWindow() {
        startRefresh();
        super.onAttachedToWindow();
    }

    public void onDetachedFromWindow() {
        stopRefresh();
        super.onDetachedFromWindow();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            startRefresh();
        } else {
            stopRefresh();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The flag guard stops the attach and focus callbacks from starting a second thread while one
     * is marked as running.
     */
    private void startRefresh() {
        if (!this.refreshing) {
            this.refreshThread = new PicksRefreshThread(this, (byte) 0);
            this.refreshThread.start();
            this.refreshing = true;
        }
    }

    private void stopRefresh() {
        if (this.refreshing) {
            // Clearing the flag is what ends the thread's loop; the interrupt only cuts its
            // current sleep short.
            if (this.refreshThread != null && this.refreshThread.isAlive()) {
                this.refreshThread.interrupt();
            }
            this.refreshing = false;
        }
    }

    /**
     * Tries a plain start first and, on any exception, retries with FLAG_ACTIVITY_NEW_TASK, which
     * a non-activity context needs. Returns false only when the retry finds no activity; other
     * exceptions from the retry propagate.
     */
    private static boolean startActivitySafely(Context context, Intent intent) {
        try {
            try {
                context.startActivity(intent);
                Launcher.notifyActivityStarted(context);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Launcher.notifyActivityStarted(context);
            }
            return true;
        } catch (ActivityNotFoundException e2) {
            return false;
        }
    }

    /** Opens the list; mode is the extra_switch_create that the item clicks read. */
    static void start(Context context, int mode) {
        startActivitySafely(context,
                new Intent(context, PicksShowAllActivity.class).putExtra("extra_switch_create", mode));
    }

    static void openItem(Context context, PickItem item) {
        // Links containing play.google.com get a VIEW intent with no target package set, so the
        // system picks a handler; other URLs use the two-argument VIEW constructor.
        if (item.marketUrl.contains("play.google.com")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(item.marketUrl));
            intent.setPackage(null);
            startActivitySafely(context, intent);
            return;
        }
        startActivitySafely(context, new Intent("android.intent.action.VIEW", Uri.parse(item.marketUrl)));
    }
}
