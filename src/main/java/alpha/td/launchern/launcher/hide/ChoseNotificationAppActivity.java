package alpha.td.launchern.launcher.hide;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.AppInfo;
import alpha.td.launchern.launcher.AppHolder;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.LauncherModel;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import com.tracking.analytics.ActivityTracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Single-choice app picker. The selection key is "package;class;" and the saved value adds the
 * label: "package;class;label;".
 */
public class ChoseNotificationAppActivity extends Activity {

    /**
     * Set by launch() before the activity starts, and shared by every instance in the process. The
     * intent extra name is the title passed to launch.
     */
    private static String extraKey = null;
    private static int mode = -1;

    ArrayList allApps;
    ArrayList selectedItems = new ArrayList();

    String selectedLabel = null;
    Drawable defaultIcon;

    private LinearLayout buttonBar;
    private String initialValue;
    private android.widget.ListView listView;
    private AppAdapter adapter;
    LauncherModel launcherModel;

    /**
     * Number of ";"-separated fields in a saved value: package, class and label.
     */
    private static int fieldCount = 3;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_appwidget_picker);

        AppHolder appHolder = AppHolder.getInstance();
        launcherModel = appHolder.getModel();
        defaultIcon = appHolder.getIconCache().getDefaultAppIcon();

        initialValue = getIntent().getStringExtra(extraKey);
        listView = (android.widget.ListView) findViewById(R.id.widget_list);
        buttonBar = (LinearLayout) findViewById(R.id.button_bar);
        selectedItems.clear();

        // Only the package and class of the saved value become the selection key; the label is
        // dropped.
        if (initialValue != null && !initialValue.isEmpty()) {
            String[] palls = initialValue.split(";");
            int len = palls.length;
            for (int i = 0; i < len; i += fieldCount) {
                StringBuffer sb = new StringBuffer();
                sb.append(palls[0]).append(";").append(palls[1]).append(";");
                String key = sb.toString();
                selectedItems.add(key);
            }
        }

        buttonBar.setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.button_ok)).setOnClickListener(new SaveClickListener(this));
        ((Button) findViewById(R.id.button_cancel)).setOnClickListener(new DismissClickListener(this));

        // Clones the list so that filtering and the added "all" entry leave the model's list
        // untouched.
        allApps = (ArrayList) launcherModel.allAppsList.apps.clone();
        Launcher.filterApps(this, allApps);

        // in this mode an extra entry stands for all apps
        if (mode == 68) {
            // This entry has no component, so every buildKey call is guarded by an isAllLabel
            // check first.
            AppInfo item = new AppInfo();
            item.componentName = null;
            item.iconBitmap = null;
            item.title = getString(R.string.string_all);
            allApps.add(item);
        }

        Collections.sort(allApps, new AppComparator(this));
        adapter = new AppAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    /**
     * Launches with mode -1, so no "all" entry is shown.
     */
    public static void launch(Context launcher, String value, String title) {
        launch(launcher, value, title, -1);
    }

    /**
     * Static state is set before starting. A non-Activity context makes startActivity throw, so
     * the call is retried with FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch(Context launcher, String value, String title, int temp_mode) {
        Intent launch = new Intent(launcher, ChoseNotificationAppActivity.class);
        extraKey = title;
        mode = temp_mode;
        launch.putExtra(extraKey, value);
        try {
            launcher.startActivity(launch);
        } catch (Exception e) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launcher.startActivity(launch);
        }
    }

    /**
     * A value is built only when a non-"all" label and an app are both selected. Mode 68 always
     * saves, even a null value; other modes return without saving when the value is empty.
     */
    @SuppressLint("ShowToast")
    protected final void save() {
        // selectedLabel is filled by AppAdapter.getView when it binds the checked row.
        String key = extraKey;
        try {
            String value = null;
            if (selectedLabel != null && !selectedLabel.isEmpty() && !isAllLabel(selectedLabel) &&
                    selectedItems != null && !selectedItems.isEmpty() && selectedItems.size() != 0) {
                String apkInfo = (String) selectedItems.get(0);
                String[] pall = apkInfo.split(";");
                StringBuffer sb = new StringBuffer();
                sb.append(pall[0]).append(";").append(pall[1]).append(";").append(selectedLabel).append(";");
                value = sb.toString();
            }

            if (mode == 68) {
                SettingsPrefs.saveAllModeApp(this, extraKey, value);
            } else if (value != null && !value.equals("") && !value.isEmpty()) {
                SettingsPrefs.saveNotificationApp(this, value, key);
            } else {
                toast = Toast.makeText(this, R.string.toast_clear, Toast.LENGTH_SHORT);
                return;
            }
            toast = Toast.makeText(this, R.string.toast_saving, Toast.LENGTH_SHORT);
            toast.show();
            // The home screen reads the chosen apps again and counts.
            sendBroadcast(new Intent("alpha.td.launchern.ACTION_UPDATE_UNREAD").setPackage(getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces e.g. "com.a;com.a.Main;" for package "com.a" and class "com.a.Main". The item must
     * have a componentName.
     */
    static String buildKey(AppInfo ai) {
        StringBuffer sb = new StringBuffer();
        sb.append(ai.componentName.getPackageName()).append(";")
                .append(ai.componentName.getClassName()).append(";");
        return sb.toString();
    }

    boolean isAllLabel(CharSequence label) {
        return label.equals(getString(R.string.string_all));
    }

    /**
     * The "all" row counts as checked when nothing is selected. Other rows can be checked only if
     * an initial value was passed in.
     */
    final boolean isChecked(AppInfo info) {
        if (isAllLabel(info.title)) {
            return (selectedItems == null || selectedItems.isEmpty() ||
                    selectedItems.size() == 0);
        }

        if (initialValue != null) {
            return selectedItems.contains(buildKey(info));
        }

        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        initialValue = null;
        allApps.clear();
        allApps = null;
        defaultIcon = null;
        selectedLabel = null;
    }

    /**
     * Single selection: the list is cleared first. Picking "all" leaves it empty, which is what
     * marks the "all" row as checked. The refresh rebinds the rows and so updates selectedLabel.
     */
    public void ItemClick(View rootView) {
        AppInfo info = (AppInfo) rootView.getTag();
        selectedItems.clear();
        if (!isAllLabel(info.title)) {
            selectedItems.add(buildKey(info));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
