/*
 * Shows the sidebar-everywhere settings. It attaches listeners to the drag-handle screen, the
 * transparency checkbox, the enable switch, the adjust entry and the opacity seek bar, and loads
 * the stored opacity into the seek bar before that listener is attached. Without the premium key,
 * the background color picker gets the premium layout and marking, and a click on it reports its
 * key whatever the premium state. sidebarView, a package-visible DragHandle field, has its
 * scrolled bounds reloaded on configuration changes while attached. onDestroy clears it along with
 * the preference fields.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.PremiumChecker;
import alpha.td.launchern.sidebar.ui.DragHandle;
import alpha.td.launchern.sidebar.ui.SeekBarPreference;

import com.tracking.analytics.ActivityTracker;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.MenuItem;

import com.android.colorpicker.ColorPickerPreference;

/** Sidebar activity. */
public class SidebarEverywherePrefActivity extends PreferenceActivity {

    // drag handle view
    DragHandle sidebarView;

    /**
     * Package-visible, like the switch and checkbox below, so other classes in this package can
     * reach them.
     */
    SeekBarPreference opacityPreference;

    SwitchPreference dragHandleEnablePreference;

    CheckBoxPreference transparentHandlePreference;

    /**
     * Matched by reference in onPreferenceTreeClick. It is used without a null check for free
     * users, so its key must be in the XML.
     */
    private ColorPickerPreference backgroundColorPreference;

    /**
     * Held only until onDestroy; its listener is attached in onCreate.
     */
    private Preference adjustHandlePreference;

    /**
     * Set once in onCreate and read only for the premium marking.
     */
    private boolean isPremium = false;


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.lment_setting_pref_sidebar_everywhere);

        // Read before the lookups so the marking further down can use it.
        isPremium = PremiumChecker.hasPremiumKey(this, "alpha.td.launchern.prime", "alpha.td.launchern.PREMIUN_KEY");

        backgroundColorPreference = (ColorPickerPreference) findPreference("pref_side_bar_background_color");

        // The drag-handle entry is a nested PreferenceScreen, and its listener also receives that
        // screen.
        PreferenceScreen mSetAppsInScreen = (PreferenceScreen) findPreference("sidebar_drag_handle_setting");
        if (mSetAppsInScreen != null) {
            mSetAppsInScreen.setOnPreferenceClickListener(new SidebarScreenClickListener(this,mSetAppsInScreen));
        }

        transparentHandlePreference = (CheckBoxPreference) findPreference("pref_drag_handle_transparent");
        if(transparentHandlePreference != null){
            transparentHandlePreference.setOnPreferenceClickListener(new SidebarOpacityClickListener(this));
        }


        dragHandleEnablePreference = (SwitchPreference) findPreference("drag_handle_enable");

        if (dragHandleEnablePreference != null) {

            // The enable switch uses a change listener rather than a click listener.
            dragHandleEnablePreference.setOnPreferenceChangeListener(new SidebarEverywhereChangeListener(this));
        }

        adjustHandlePreference = findPreference("adjust_handle");

        if(adjustHandlePreference != null) {
            adjustHandlePreference.setOnPreferenceClickListener(new SidebarEverywhereDialogClickListener(this));
        }

        opacityPreference = (SeekBarPreference) findPreference("drag_handle_opacity");

        if (opacityPreference != null) {

            // Seeded from the stored opacity before the change listener is attached.
            opacityPreference.setCurrentValue(SettingsPrefs.getDragHandleOpacity(this));

            opacityPreference.setOnPreferenceChangeListener(new SidebarEverywhereOpacityChangeListener(this));
        }

        if(!isPremium) {
            // Marks only the color picker. The other sidebar entries stay free.
            backgroundColorPreference.setLayoutResource(R.layout.launcher_item_setting);
            LauncherSetting.markPremiumPreference(this,backgroundColorPreference);
        }

        ActionBar actionBar = getActionBar();

        // Set up only when the theme provides an action bar; the up button then reaches
        // onOptionsItemSelected.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onActivityPaused(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish(); // Simulate same behaviour as back press
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
    @Override
    @Deprecated
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {

        // Every click is reported. For the color picker, its key is reported too, for free and
        // premium users alike.
        LauncherSetting.onPreferenceClicked(preference);

        if(preference == backgroundColorPreference ) {

            LauncherSetting.onPreferenceKeyClicked(preference.getKey());
        }

        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    /* When the config is changed, reload the drag handle bounds if it is attached */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Skipped when the view is null or not attached, so only a handle that is attached has its
        // bounds reloaded.
        if (sidebarView != null && sidebarView.isAttached()) {
            sidebarView.reloadScrolledBounds();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the preferences and the drag-handle view once the activity is destroyed.
        backgroundColorPreference = null;
        adjustHandlePreference = null;
        sidebarView = null;
        opacityPreference = null;
        dragHandleEnablePreference = null;
        transparentHandlePreference = null;

    }

    /**
     * Start activity.
     *
     * @param context Context incomming.
     */
    public static void start(Context context) {
        Intent indent = new Intent(context, SidebarEverywherePrefActivity.class);
        context.startActivity(indent);
    }
}
