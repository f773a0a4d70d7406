/*
 * Shows the Kid Zone app grid. refresh reads the saved component list from the "Kids_Zone"
 * preferences, loads a label and icon for each package into apps, and tells the adapter to redraw.
 * In select mode the grid ends with an add-button cell; tapping it opens the app chooser with the
 * current selection and request code 70. Otherwise, a tap on an app records the launch and
 * broadcasts the game-begin action with the app's package, which KidZoneService listens for. Since
 * apps starts empty, refresh must run before the grid shows anything.
 */
package alpha.td.launchern.kidzone;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.ChoseAppsActivity;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppListView extends LinearLayout implements AdapterView.OnItemClickListener {
    /**
     * Set only by the boolean constructor, before initView, because the adapter takes the value
     * when it is created. The XML constructors leave it false.
     */
    private boolean selectMode = false;

    private Context context;
    private String selectedPackages;
    /**
     * Rebuilt from the saved string on each refresh and handed to the chooser as the current
     * selection.
     */
    private ArrayList selectedComponents;
    private GridView gridView;
    private List apps;
    private AppListAdapter adapter;

    public AppListView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initView(paramContext);
    }

    public AppListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initView(paramContext);
    }

    public AppListView(Context paramContext, boolean paramBoolean) {
        super(paramContext);
        selectMode = paramBoolean;
        initView(paramContext);
    }

    /**
     * The adapter shares the apps list by reference, so refresh only has to change that list and
     * notify. The grid may be missing from the layout, in which case no adapter or click listener
     * is set.
     */
    private void initView(Context paramContext) {
        context = paramContext;
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.kidzone_applist, this);
        gridView = ((GridView) findViewById(R.id.asset_grid));
        apps = new ArrayList();
        adapter = new AppListAdapter(context, apps, selectMode);
        if (gridView != null) {
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);
        }
    }

    /**
     * Returns null when the package cannot be found or loading fails; refresh then leaves that
     * entry out. The package name goes in as the third constructor argument.
     */
    private AppInfo loadAppInfo(String paramString) {
        AppInfo localAppInfo = null;
        try {
            ApplicationInfo localApplicationInfo = context.getPackageManager().getApplicationInfo(paramString, 0);
            CharSequence localCharSequence = localApplicationInfo.loadLabel(context.getPackageManager());
            Drawable localDrawable = localApplicationInfo.loadIcon(context.getPackageManager());
            localAppInfo = new AppInfo(localCharSequence.toString(), "", paramString, "", localDrawable);
        } catch (Exception localException) {
        }
        return localAppInfo;
    }

    public final void refresh() {
        if (apps == null) {
            apps = new ArrayList();
        } else {
            apps.clear();
        }
        // Entries are flattened ComponentNames separated by ';'. For example,
        // "a.b/a.b.Main;;c.d/c.d.X" splits into three parts, and the empty middle part is skipped
        // below.
        selectedPackages = context.getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).getString("key_applist_selected", null);
        if (selectedComponents != null) {
            selectedComponents.clear();
        } else {
            selectedComponents = new ArrayList();
        }
        if (selectedPackages != null) {
            String[] arrayOfString = selectedPackages.split(";");
            for (int i = 0; i < arrayOfString.length; i++) {
                if (!arrayOfString[i].equals("")) {
                    ComponentName localComponentName = ComponentName.unflattenFromString(arrayOfString[i]);
                    selectedComponents.add(localComponentName);
                    // The component is kept even when its package fails to load, so apps can end
                    // up shorter than selectedComponents.
                    AppInfo localAppInfo = loadAppInfo(localComponentName.getPackageName());
                    if (localAppInfo != null) {
                        apps.add(localAppInfo);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("rawtypes")
	public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        if (selectMode) {
            // Matches the adapter's add-button position, because the adapter's list is this same
            // apps list.
            if (paramInt == apps.size()) {
                // The cast requires this view to live in an Activity, which receives the chooser
                // result as request code 70.
                ChoseAppsActivity.startForResult((Activity) context, selectedComponents, context.getString(R.string.Choose), 70);
            }
        } else {
            // Outside select mode there is no button cell, so the position indexes apps directly.
            AppInfo localAppInfo = (AppInfo) apps.get(paramInt);
            PremiumChecker.recordAppLaunch(context, localAppInfo.className);
            Intent localIntent = new Intent("alpha.td.launchern.kidszone.ACTION_GAME_BEGINE");
            context.sendBroadcast(localIntent.putExtra("extra_game_package", localAppInfo.className));
        }
    }
}
