/*
 * Shows the in-launcher sidebar settings. The swipe-left checkbox gets a click listener that also
 * receives the checkbox, and for users without the premium key the background color picker gets
 * the premium layout and marking. Every preference click is reported to LauncherSetting, and a
 * click on the color picker also reports its key. The action bar's up button finishes the
 * activity, and onDestroy drops the color picker reference.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.util.PremiumChecker;

import com.tracking.analytics.ActivityTracker;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.android.colorpicker.ColorPickerPreference;

/**
 * Sidebar activity
 */
public class SidebarInLauncherPrefActivity extends PreferenceActivity  {

    /**
     * Read once in onCreate and used only for the premium marking.
     */
    private boolean isPremium = false;

    /**
     * Matched by reference in onPreferenceTreeClick. It is used without a null check for free
     * users, so its key must exist in the XML.
     */
    private ColorPickerPreference backgroundColorPreference;

    /** Called when the activity is first created. */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.lment_setting_pref_sidebar_inside_launcher);

        // Evaluated before the lookups so that the marking below can use it.
        isPremium = PremiumChecker.hasPremiumKey(this, "alpha.td.launchern.prime", "alpha.td.launchern.PREMIUN_KEY");

        backgroundColorPreference = (ColorPickerPreference)findPreference("pref_side_bar_inlauncher_background_color");

        // Only a local; the checkbox is handed to its listener together with the activity.
        CheckBoxPreference googleNow = (CheckBoxPreference)findPreference("pref_enable_allow_swipe_left");

        if(googleNow != null) {
            googleNow.setOnPreferenceClickListener(new SidebarInLauncherGoogleNowClickListener(this,googleNow));
        }

        if(!isPremium) {
            // The replacement layout is set before the premium marking, as in the other settings
            // screens.
            backgroundColorPreference.setLayoutResource(R.layout.launcher_item_setting);
            LauncherSetting.markPremiumPreference(this,backgroundColorPreference);
        }
        ActionBar actionBar = getActionBar();

        // Skipped when the theme has no action bar; otherwise the up button reaches
        // onOptionsItemSelected as android.R.id.home.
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
            // Only the home item is consumed here. Other items get the default handling.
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
        LauncherSetting.onPreferenceClicked(preference);

        // The key is reported whatever the premium state, after the general click report above.
        if(preference == backgroundColorPreference) {

            LauncherSetting.onPreferenceKeyClicked(preference.getKey());
        }

        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the color picker needs releasing; the checkbox was never held in a field.
        backgroundColorPreference = null;
    }
}
