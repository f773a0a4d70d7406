/*
 * Shows one of two app lists: hidden apps when the request code is 1001, or apps to show when it
 * is 1002. The code comes from an intent extra that start sets. onCreate tightens the layout on
 * small portrait screens and reads the matching stored string. loadApps then parses that string
 * into the SimpleHideAppsView. Results from the pickers, codes 33 and 69, save the new list and
 * reload it. A screen-off receiver stays registered until onDestroy, which also clears the lists.
 */
package alpha.td.launchern.launcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.PremiumChecker;
import com.tracking.analytics.ActivityTracker;

import java.util.ArrayList;

public class HideAppsShowActivity extends Activity {

    /**
     * In mode 1001 this holds semicolon-separated package names; in mode 1002 it holds a string of
     * component names.
     */
    String appsString;
    private ArrayList hiddenApps = new ArrayList();
    private SimpleHideAppsView appsView;
    
    private final BroadcastReceiver screenOffReceiver =
            new ScreenOffReceiver(this);
    
    ArrayList appComponents = new ArrayList();
    /**
     * Static, so the value read from settings in onCreate is visible to other classes.
     */
    public static boolean sShowHidden = false;
    /**
     * Chooses the list mode. The default is 1001 when the extra is missing, and onActivityResult
     * overwrites it.
     */
    int requestCode = 1001;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_apps_show);
        
        LauncherSetting.setEnabled(false);
        LauncherSetting.setEnabled(true);
        
        IntentFilter filterOff = new IntentFilter();
        filterOff.addAction("android.intent.action.SCREEN_OFF");
        registerReceiver(screenOffReceiver, filterOff);
        
        requestCode = getIntent().getIntExtra("extra_request_code", 1001);
        
        sShowHidden = SettingsPrefs.getShowHidden(this);
        // Landscape skips the small-screen check.
        boolean landscape = (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE);
        if(!landscape){
            Display disp = this.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            disp.getMetrics(displayMetrics);
            int densityDpi = displayMetrics.densityDpi;
            int width, height;
            double x, y;
            float dpi;

            width = disp.getWidth();
            height = disp.getHeight();
            x = width * width;
            y = height * height;
            // This is the screen diagonal in pixels, divided by the density to give inches.
            // Example: 480×800 at 240 dpi gives about 933 / 240 ≈ 3.89 inches, which is under 4.1,
            // so the smaller margin and list height are used.
            dpi = (float) Math.sqrt(x + y);
            dpi /= densityDpi;
            if (dpi < 4.1f) {
                LinearLayout l = (LinearLayout) findViewById(R.id.search_bar);
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) l.getLayoutParams();
                params.topMargin = getResources().getDimensionPixelSize(
                        R.dimen.hide_apps_search_marginTop_small);
                l.setLayoutParams(params);
                
                SimpleHideAppsView s = (SimpleHideAppsView) findViewById(R.id.hiddenapps);
                LinearLayout.LayoutParams params1 =
                        (LinearLayout.LayoutParams) s.getLayoutParams();
                params1.height = getResources().getDimensionPixelSize(
                        R.dimen.hide_apps_search_paddingTop_small);
                s.setLayoutParams(params1);
            }
        }
        
        appsView = (SimpleHideAppsView) findViewById(R.id.hiddenapps);
        
        // Any other request code leaves appsString null, so loadApps has nothing to show.
        switch(requestCode){
            case 1001:
                appsString = SettingsPrefs.getHiddenApps(this);
                break;
            case 1002:
                TextView t = (TextView) findViewById(R.id.title);
                t.setText(R.string.apps_to_show);
                appsString = SettingsPrefs.getShownApps(this);
                break;
        }
        
        ((ImageView)findViewById(R.id.close)).setOnClickListener(new CloseClickListener(this));
        
        ImageView addApps = (ImageView) findViewById(R.id.add_apps);
        // Only hidden-apps mode offers the add button; the show-apps list cannot grow from here.
        switch(requestCode){
            case 1001:
                addApps.setVisibility(View.VISIBLE);
                addApps.setOnClickListener(new AddAppsClickListener(this));
                break;
            case 1002:
                addApps.setVisibility(View.GONE);
                break;
        }
        
        loadApps(false);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.trackResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.trackPause(this);
    }
    
    /**
     * With update true, the view receives the new lists but refresh is skipped; reload uses that
     * path.
     */
    private void loadApps(boolean update) {
        
        switch(requestCode){
            
            case 1001:
                
                if(hiddenApps == null)
                    hiddenApps = new ArrayList();
                else
                    hiddenApps.clear();
                
                if (appsString != null) {
                    ArrayList<ComponentName> components = null;
                    
                    // The component list is parsed only when premium is enabled; otherwise no
                    // package is left out.
                    if(Launcher.premiumEnabled)
                        components = PremiumChecker.parseComponentNames(SettingsPrefs.getHiddenComponents(this));
                    
                    // Empty pieces are skipped. For example, "a;;b;" yields a and b, and if a
                    // listed component has package a, only b is kept.
                    String[] apps = appsString.split(";");
                    for (int i = 0; i < apps.length; i++) {
                        
                        if(apps[i] == null || apps[i].isEmpty())
                            continue;
                        
                        // packages that match a listed component are left out
                        boolean on = false;
                        if(components != null){    
                            for(ComponentName component: components){
                                if(TextUtils.equals(component.getPackageName(), apps[i])){
                                    on = true;
                                    continue;
                                }
                            }
                        }
                        
                        if(!on)
                            hiddenApps.add(apps[i]);
                    }
                }
                
                if(appsView != null)
                    appsView.setHiddenApps(hiddenApps);
                
                break;
                
            case 1002:
                
                // Component names are parsed straight from the stored string, with no filtering.
                appComponents = PremiumChecker.parseComponentNames(appsString);
                
                if(appsView != null)
                    appsView.setAppComponents(appComponents);
                
                break;
        }
        
        if (appsView != null && !update) {
            appsView.refresh();
        }
    }
    
    public final void reload() {
        loadApps(true);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled result or a missing intent changes nothing.
        if (resultCode != RESULT_OK || intent == null) return;
        
        if(requestCode == 33){
            this.requestCode = 1001;
            StringBuffer apps = new StringBuffer();
            if (intent != null) {
                ArrayList<String> appList = PremiumChecker.parsePackageList(intent.getStringExtra("intent_key_apps"));
                
                // The picked packages are joined with a trailing separator, so [a, b] is stored as
                // "a;b;", which loadApps splits back into a and b.
                for (String s : appList) {
                    apps.append(s).append(";");
                }
            }
            String appsString = apps.toString();
            try {
                SettingsPrefs.saveHiddenApps(this, appsString);
            } catch (Exception e) {
                // If saving fails, the error is printed and the new list is still shown.
                e.printStackTrace();
            }
            LauncherSetting.setChanged(true);
            setAppsList(appsString);
        } else if(requestCode == 69){
            
            this.requestCode = 1002;
            
            if (intent != null) {
                String appsList = intent.getStringExtra("intent_key_apps");
                // The show-apps result string is stored exactly as received, with no reformatting.
                SettingsPrefs.saveShownApps(this, appsList);
                setAppsList(appsList);
            }
        }
    }
    
    private void setAppsList(String appsList) {
        this.appsString = appsList;
        loadApps(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The launcher is notified each time the user comes back to this screen after it was
        // stopped.
        Launcher.notifyHiddenAppsChanged(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (screenOffReceiver != null) {
            try {
                // Any failure to unregister is ignored, so the rest of the cleanup still runs.
                unregisterReceiver(screenOffReceiver);
            } catch (Exception e) {
            }
        }
        // Lists are cleared and set to null, and the view's items as well, so nothing may use them
        // after destroy.
        hiddenApps.clear();
        hiddenApps = null;
        appComponents.clear();
        appComponents = null;
        appsView.items.clear();
        appsView.items = null;
        appsView.removeAllViewsInLayout();
    }
    
    public static void start(Activity context, int requestCode){
        // The showing flag is saved to settings before the screen opens; requestCode picks which
        // list it shows.
        SettingsPrefs.setHideAppsShowing(context, true);
        Intent intent = new Intent(context, HideAppsShowActivity.class);
        intent.putExtra("extra_request_code", requestCode);
        context.startActivity(intent);
    }
}
