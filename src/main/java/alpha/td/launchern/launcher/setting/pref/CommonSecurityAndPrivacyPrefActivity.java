/*
 * Shows the security and privacy settings screen from an XML preference resource and attaches
 * click listeners to the entries that lead elsewhere. For users without the premium key, three
 * checkboxes get a replacement layout and the premium marking. Those three are kept as fields so
 * that onPreferenceTreeClick can recognise them by identity and report their key to
 * LauncherSetting; onDestroy clears them. Results arriving under request codes 68 and 71 carry an
 * apps string, which onActivityResult stores in SettingsPrefs. The action bar's up button finishes
 * the activity.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.PremiumChecker;

import com.tracking.analytics.ActivityTracker;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

/**
 * Common security and privacy preference activity.
 */
public class CommonSecurityAndPrivacyPrefActivity extends PreferenceActivity {

    /**
     * Check permium status
     */
    private boolean isPremium = false;

    /**
     * Lock hidden app.
     */
    private CheckBoxPreference lockHiddenAppPreference;

    /**
     * Enable AppLock.
     */
    private CheckBoxPreference appLockPreference;

    /**
     * Enable private folder.
     */
    private CheckBoxPreference privateFolderPreference;


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any findPreference call, because the lookups search the hierarchy
        // it inflates. A key missing from the XML yields null, which is why each lookup below is
        // null-checked before use.
        addPreferencesFromResource(R.xml.lment_setting_pref_common_security_privacy);

        // Kept as a field so clicks can be matched by reference later. The cast throws
        // ClassCastException if the XML entry under this key is not a checkbox.
        lockHiddenAppPreference = (CheckBoxPreference)findPreference("pref_common_lock_hidden_app");

        appLockPreference = (CheckBoxPreference)findPreference("pref_common_enable_app_lock");

        privateFolderPreference = (CheckBoxPreference)findPreference("pref_common_enable_private_folder");

        // Only a local: this entry needs no later identity check, so only its listener, built with
        // this activity, keeps hold of it.
        Preference change_unlock_pattern = findPreference("pref_common_change_unlock_pattern");

        if(change_unlock_pattern != null) {
            change_unlock_pattern.setOnPreferenceClickListener(new LockPatternClickListener(this));
        }

        Preference select_application = findPreference("pref_common_select_application");
        if(select_application != null) {
            select_application.setOnPreferenceClickListener(new ChoseAppsFirstClickListener(this));
        }

        Preference set_hidden_apps_for_guest_mode = findPreference("pref_common_set_hidden_apps_for_guest_mode");
        if(set_hidden_apps_for_guest_mode != null) {
            set_hidden_apps_for_guest_mode.setOnPreferenceClickListener(new ChoseAppsSecondClickListener(this));
        }

        CheckBoxPreference enable_launcher_on_amazon = (CheckBoxPreference)findPreference("pref_common_enable_kidzone");

        if(enable_launcher_on_amazon != null) {
            // Unlike the listeners above, this one receives the checkbox itself as well as the
            // activity.
            enable_launcher_on_amazon.setOnPreferenceClickListener(new CheckedStateClickListener(this, enable_launcher_on_amazon));
        }

        // Evaluated once per creation from the two identifiers passed here. The result affects
        // only the marking below, not the click reporting.
        isPremium = PremiumChecker.hasPremiumKey(this, "alpha.td.launchern.prime", "alpha.td.launchern.PREMIUN_KEY");


        //Mark premium-only preference items for free users.
        if(!isPremium) {
            // Each of the three is null-checked on its own, so one missing key does not stop the
            // others from being marked. Each gets the launcher_item_setting layout and then
            // markPremiumPreference, in that order.
            if(lockHiddenAppPreference != null){
                lockHiddenAppPreference.setLayoutResource(R.layout.launcher_item_setting);

                LauncherSetting.markPremiumPreference(this, lockHiddenAppPreference);
            }

            if(appLockPreference != null){
                appLockPreference.setLayoutResource(R.layout.launcher_item_setting);

                LauncherSetting.markPremiumPreference(this, appLockPreference);
            }

            if(privateFolderPreference != null){
                privateFolderPreference.setLayoutResource(R.layout.launcher_item_setting);

                LauncherSetting.markPremiumPreference(this, privateFolderPreference);
            }
        }

        // getActionBar returns null when the theme has no action bar, so the up-button setup is
        // skipped then. A tap on that button arrives in onOptionsItemSelected as
        // android.R.id.home.
        ActionBar actionBar = getActionBar();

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
        // The home item closes this screen and returns true to consume the event. Every other item
        // gets the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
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

        // Reports the key of any of the three stored checkboxes, whether or not the user is
        // premium. The default handling still runs afterwards, and its result is returned.
        if(preference == lockHiddenAppPreference || preference == appLockPreference || preference == privateFolderPreference) {

            LauncherSetting.onPreferenceKeyClicked(preference.getKey());
        }

        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    //Result of Intent.
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // For code 68 the apps string is stored whatever resultCode is, provided an Intent came
        // back. Any exception from the store is printed and swallowed.
        if(requestCode == 68) {

            if(data != null) {

                String sharedId = data.getStringExtra("intent_key_apps");

                try {
                    SettingsPrefs.setSelectedApps(this, sharedId);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } else if(requestCode == 71 && resultCode == RESULT_OK) {

            // Code 71 stores into the guest-mode hidden-apps setting only on RESULT_OK. Any other
            // request code goes straight to super.
            String sharedId = data.getStringExtra("intent_key_apps");

            SettingsPrefs.setGuestModeHiddenApps(this,sharedId);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the preference references once the activity is destroyed.
        lockHiddenAppPreference = null;
        appLockPreference = null;
        privateFolderPreference = null;
    }

    /**
     * Start activity.
     * @param context Context activity.
     */
    public static void start(Context context) {
        // Starts this screen with an explicit Intent and no extras; nothing is returned to the
        // caller.
        Intent indent = new Intent(context, CommonSecurityAndPrivacyPrefActivity.class);
        context.startActivity(indent);
    }
}
