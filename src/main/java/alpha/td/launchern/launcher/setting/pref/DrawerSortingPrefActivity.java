/*
 * Shows the drawer sorting settings. It fills the summaries of the slide-orientation and
 * transition-animation lists from stored values and attaches change listeners to them and to the
 * sort list. While the activity lives, LauncherSetting's drawer-sorting-open flag is true and a
 * ScreenOffReceiver for ACTION_SCREEN_OFF stays registered; both are undone in onDestroy. The
 * quick A-Z bar checkbox is enabled only in sort mode 0. A RESULT_OK under request code 301
 * switches the mode to 3, which disables the bar and selects that mode in the sort list.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.ScreenOffReceiver;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.setting.sub.IconListPreference;
import alpha.td.launchern.launcher.util.LayoutLabels;

import com.tracking.analytics.ActivityTracker;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;

/**
 *  Drawer sorting preference activity.
 */
public class DrawerSortingPrefActivity extends PreferenceActivity {

    /** Quick A_Z bar. */
    CheckBoxPreference quickA_ZBar;
    /** Receiver registered. */
    boolean mReceiverRegistered = false;
    /** Drawer mode */
    int drawerMode = -1;
    /** Sort preference. */
    private IconListPreference sortPreference;
    /** Screen off receiver. */
    private BroadcastReceiver mScreenOffReceiver = new ScreenOffReceiver(this);

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.lment_setting_pref_drawer_sorting);

        // Raised before anything else is set up and lowered only in onDestroy, so it stays true
        // for the whole life of the screen.
        LauncherSetting.setDrawerSortingOpen(true);
        quickA_ZBar = (CheckBoxPreference) findPreference(
                "pref_drawer_enable_quick_A_Z_bar");

        IconListPreference slideOrientationPreference = (IconListPreference) findPreference(
                "pref_drawer_slide_orientation");

        if (slideOrientationPreference != null) {
            // The summary shows the label for the stored orientation from SettingsPrefs instead of
            // the XML's own summary.
            slideOrientationPreference.setSummary(LayoutLabels.applyLayoutMode(this,
                    SettingsPrefs.getDrawerSlideOrientation(this)));
            slideOrientationPreference.setOnPreferenceChangeListener(
                    new DrawerSortingSummaryChangeListener(this));
        }

        IconListPreference transitionAnimationPreference = (IconListPreference) findPreference(
                "pref_drawer_transition_animation");

        if (transitionAnimationPreference != null) {
            // The transition summary is filled the same way, from the stored animation through
            // LayoutLabels.
            transitionAnimationPreference.setSummary(LayoutLabels.effectLabel(this,
                    SettingsPrefs.getDrawerTransitionAnimation(this)));
            transitionAnimationPreference.setOnPreferenceChangeListener(
                    new DrawerSortingZoomChangeListener(this));
        }
        sortPreference = (IconListPreference) findPreference(
                "pref_apps_sort_new_second");

        if (sortPreference != null) {
            // sortPreference is a field because onActivityResult later sets its selected value.
            sortPreference.setOnPreferenceChangeListener(new DrawerSortingColumnChangeListener(this));
        }

        mReceiverRegistered = true;
        // The flag is raised just before registering. onDestroy unregisters the receiver and
        // lowers the flag.
        registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));


        // Read once here; after that only onActivityResult changes drawerMode.
        drawerMode = SettingsPrefs.getAppsSortMode(this);


        // The quick A-Z bar is only available in sort mode 0
        quickA_ZBar.setEnabled((drawerMode == 0));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Example: returning with 301 and RESULT_OK sets drawerMode to 3. Since 3 == 0 is false,
        // the A-Z bar is disabled, and the sort list gets "3" as its selected value.
        if (requestCode == 301 && resultCode == RESULT_OK) {

            drawerMode = 3;

            quickA_ZBar.setEnabled((drawerMode == 0));

            sortPreference.setSelectedValue("" + drawerMode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mScreenOffReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that is ignored here. The receiver is then nulled, so a second pass
            // skips this block.
            try {
                unregisterReceiver(mScreenOffReceiver);
            }
            catch (Exception ignored) {

            }
            mScreenOffReceiver = null;
        }
        mReceiverRegistered = false;
        sortPreference = null;
        quickA_ZBar = null;

        // Lowered last, after the receiver and references are released.
        LauncherSetting.setDrawerSortingOpen(false);
    }
}
