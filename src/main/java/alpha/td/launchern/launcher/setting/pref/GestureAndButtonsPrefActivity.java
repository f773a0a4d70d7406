/*
 * Shows the gesture and button settings. Each gesture entry gets its own click listener, and its
 * summary is refreshed from the action stored in SettingsPrefs on creation and on every resume.
 * Without the premium key, seven gesture entries and the double-tap screen-off checkbox are marked
 * premium. The home-button screen-off checkbox is marked too, unless it is already unlocked or a
 * stored reward unlocks it now. Both screen-off checkboxes rely on device admin: static helpers
 * show a dialog and request activation through ACTION_ADD_DEVICE_ADMIN, and onActivityResult ticks
 * the matching box on success under 3101 or 3102. Deactivation removes the admin and blocks new
 * requests until adminEnabled is set true again.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.DeviceAdminHomeButtonReceiver;
import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.PremiumChecker;

import com.tracking.analytics.ActivityTracker;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

/** Gesture and home button setting activity. */
public class GestureAndButtonsPrefActivity extends PreferenceActivity {

    /**
     * Swipe down.
     */
    private Preference swipeDownPreference;

    /**
     * Swipe up.
     */
    private Preference swipeUpPreference;

    /**
     * Pinch in.
     */
    private Preference pinchInPreference;

    /**
     * Pinch out.
     */
    private Preference pinchOutPreference;

    /**
     * Desktop double.
     */
    private Preference desktopDoubleTapPreference;

    /**
     * Long press menu.
     */
    private Preference longPressMenuPreference;

    /**
     * Two finger up.
     */
    private Preference twoFingersUpPreference;

    /**
     * Two finger down.
     */
    private Preference twoFingersDownPreference;

    /**
     * Rotate counter clockwise.
     */
    private Preference rotateCcwPreference;

    /**
     * Rotate clockwise.
     */
    private Preference rotateCwPreference;

    /**
     * Home button screen off.
     */
    CheckBoxPreference homeButtonScreenOffPreference;

    /**
     * Double tap screen off.
     */

    CheckBoxPreference doubleTapScreenOffPreference;

    /**
     * Admin component.
     */
    private ComponentName adminComponent;

    /**
     * Check permium status.
     */
    private boolean isPremium = false;

    /**
     * Whether a device admin request may be started.
     */
    boolean adminEnabled = true;

    /** Called when the activity is first created. */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keys below keep the resource's spelling "guesture". findPreference matches keys
        // exactly, so a key renamed on only one side returns null and its listener is skipped.
        addPreferencesFromResource(R.xml.lment_setting_pref_gesture_and_home_button);

        // Package-visible and kept as a field because onActivityResult ticks this box after a
        // successful admin request under 3101.
        homeButtonScreenOffPreference = (CheckBoxPreference) findPreference(

                "pref_guesture_home_button_to_turn_off_screen");

        if (homeButtonScreenOffPreference != null) {

            homeButtonScreenOffPreference.setOnPreferenceClickListener(new GestureLongPressClickListener(this));
        }

        // The double-tap counterpart, ticked by onActivityResult under 3102.
        doubleTapScreenOffPreference = (CheckBoxPreference) findPreference(

                "pref_guesture_desktop_double_tap_to_turn_off_screen");

        if (doubleTapScreenOffPreference != null) {

            doubleTapScreenOffPreference.setOnPreferenceClickListener(new GestureResetClickListener(this));
        }

        // Swipe down and swipe up are free options. They are never marked, and their summaries are
        // updated whatever the premium state.
        swipeDownPreference = findPreference("pref_guesture_swipe_down");

        if (swipeDownPreference != null) {

            swipeDownPreference.setOnPreferenceClickListener(new GestureOptionClickListener(this));
        }

        swipeUpPreference = findPreference("pref_guesture_swipe_up");

        if (swipeUpPreference != null) {

            swipeUpPreference.setOnPreferenceClickListener(new GestureActionClickListener(this));
        }


        //Pro options.
        //Premium Mode
        pinchInPreference = findPreference("pref_guesture_pinch_in");

        // This entry and the six after it, up to rotate clockwise, are the premium gestures. They
        // are marked for free users, and their summaries are updated only for premium users.
        if (pinchInPreference != null) {

            pinchInPreference.setOnPreferenceClickListener(new ButtonOptionClickListener(this));
        }

        pinchOutPreference = findPreference("pref_guesture_pinch_out");

        if (pinchOutPreference != null) {

            pinchOutPreference.setOnPreferenceClickListener(new ButtonActionClickListener(this));
        }

        desktopDoubleTapPreference = findPreference("pref_guesture_desktop_double_tap");

        if (desktopDoubleTapPreference != null) {
            desktopDoubleTapPreference.setOnPreferenceClickListener(new GestureSwitchClickListener(this));
        }

        twoFingersUpPreference = findPreference("pref_guesture_two_fingers_up");

        if (twoFingersUpPreference != null) {

            twoFingersUpPreference.setOnPreferenceClickListener(new ButtonSwitchClickListener(this));
        }

        twoFingersDownPreference = findPreference("pref_guesture_two_fingers_down");

        if (twoFingersDownPreference != null) {

            twoFingersDownPreference.setOnPreferenceClickListener(new GestureToggleClickListener(this));
        }

        rotateCcwPreference = findPreference("pref_guesture_two_fingers_rotate_ccw");

        if (rotateCcwPreference != null) {

            rotateCcwPreference.setOnPreferenceClickListener(new GestureOneClickListener(this));
        }

        rotateCwPreference = findPreference("pref_guesture_two_fingers_rotate_cw");

        if (rotateCwPreference != null) {

            rotateCwPreference.setOnPreferenceClickListener(new GestureTwoClickListener(this));
        }

        // The long-press menu entry is free. It is left out of both the premium marking and the
        // premium gating in updateSummaries.
        longPressMenuPreference = findPreference("pref_guesture_long_press_menu_button");

        if (longPressMenuPreference != null) {

            longPressMenuPreference.setOnPreferenceClickListener(new GestureThreeClickListener(this));
        }

        // Set only here, and both the marking below and updateSummaries read it. A premium key
        // that appears while the screen is open therefore takes effect only when the activity is
        // created again.
        isPremium = PremiumChecker.hasPremiumKey(this, "alpha.td.launchern.prime", "alpha.td.launchern.PREMIUN_KEY");

        //Mark premium-only preference items for free users.
        if(!isPremium) {
            // Home-button screen-off has its own unlock path. If it is not unlocked yet but a
            // reward is recorded, the unlock is stored and the box stays unmarked; only with
            // neither is it marked. Example: unlocked false and reward true stores the unlock, and
            // the next creation skips this whole branch.
            if (!SettingsPrefs.isHomeButtonScreenOffUnlocked(this)) {

                if (SettingsPrefs.hasHomeButtonScreenOffReward(this)) {

                    SettingsPrefs.unlockHomeButtonScreenOff(this);
                }
                else {

                    homeButtonScreenOffPreference.setLayoutResource(R.layout.launcher_item_setting);
                    LauncherSetting.markPremiumPreference(this, homeButtonScreenOffPreference);
                }
            }
            // These eight entries are used here without null checks, so each of their keys must be
            // present in the XML when the user is not premium.
            doubleTapScreenOffPreference.setLayoutResource(R.layout.launcher_item_setting);
            LauncherSetting.markPremiumPreference(this, doubleTapScreenOffPreference);

            pinchInPreference.setLayoutResource(R.layout.launcher_item_setting);
            LauncherSetting.markPremiumPreference(this, pinchInPreference);

            pinchOutPreference.setLayoutResource(R.layout.launcher_item_setting);
            LauncherSetting.markPremiumPreference(this, pinchOutPreference);

            desktopDoubleTapPreference.setLayoutResource(R.layout.launcher_item_setting);
            LauncherSetting.markPremiumPreference(this, desktopDoubleTapPreference);

            twoFingersUpPreference.setLayoutResource(R.layout.launcher_item_setting);
            LauncherSetting.markPremiumPreference(this, twoFingersUpPreference);

            twoFingersDownPreference.setLayoutResource(R.layout.launcher_item_setting);
            LauncherSetting.markPremiumPreference(this, twoFingersDownPreference);

            rotateCcwPreference.setLayoutResource(R.layout.launcher_item_setting);
            LauncherSetting.markPremiumPreference(this, rotateCcwPreference);

            rotateCwPreference.setLayoutResource(R.layout.launcher_item_setting);
            LauncherSetting.markPremiumPreference(this, rotateCwPreference);
        }

        // Fills the summaries now. onResume calls this again, so a stored action that changes
        // while the screen is paused shows on return.
        updateSummaries();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onActivityPaused(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Every click is reported first. The per-key report comes only for premium users, and only
        // for the nine screen-off and premium gesture entries, matched by reference. Either way,
        // the default handling decides the return value.
        LauncherSetting.onPreferenceClicked(preference);

        if(isPremium) {

            if (preference == homeButtonScreenOffPreference ||

                    preference == doubleTapScreenOffPreference ||

                    preference == pinchInPreference ||

                    preference == pinchOutPreference ||

                    preference == desktopDoubleTapPreference ||

                    preference == twoFingersUpPreference ||

                    preference == twoFingersDownPreference ||

                    preference == rotateCcwPreference ||

                    preference == rotateCwPreference
                    ) {

                LauncherSetting.onPreferenceKeyClicked(preference.getKey());
            }
        }

        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateSummaries();
        ActivityTracker.onActivityResumed(this);
    }

    /** Update summaries. */
    private void updateSummaries() {
        // The values array is read once per update and passed into every call, together with the
        // stored action and the string key naming that gesture's summary text.
        String[] hotKeyValues = getResources().getStringArray(R.array.pref_guesture_list_values);

        if(swipeDownPreference != null) {
            LauncherSetting.updateGestureSummary(this, SettingsPrefs.getSwipeDownAction(this), "pref_guesture_swipe_down_string", swipeDownPreference, hotKeyValues);
        }

        if(swipeUpPreference != null) {
            LauncherSetting.updateGestureSummary(this,SettingsPrefs.getSwipeUpAction(this),"pref_guesture_swipe_up_string", swipeUpPreference, hotKeyValues);
        }

        //Pro options.
        //Premium Mode
        if(isPremium && pinchInPreference != null) {
            // For free users the premium entries are skipped here, so they keep the summary from
            // the XML or from markPremiumPreference.
            LauncherSetting.updateGestureSummary(this,SettingsPrefs.getPinchInAction(this),"pref_guesture_pinch_in_string",pinchInPreference, hotKeyValues);
        }

        if(isPremium && pinchOutPreference != null) {
            LauncherSetting.updateGestureSummary(this,SettingsPrefs.getPinchOutAction(this),"pref_guesture_pinch_out_string",pinchOutPreference, hotKeyValues);
        }

        if(isPremium && desktopDoubleTapPreference != null) {
            LauncherSetting.updateGestureSummary(this,SettingsPrefs.getDesktopDoubleTapAction(this),"pref_guesture_desktop_double_tap_string",desktopDoubleTapPreference, hotKeyValues);
        }

        if(longPressMenuPreference != null) {
            // Long-press menu is updated without the premium check, like the two swipe entries.
            LauncherSetting.updateGestureSummary(this,SettingsPrefs.getLongPressMenuButtonAction(this),"pref_guesture_long_press_menu_button_string",longPressMenuPreference, hotKeyValues);
        }

        if(isPremium && twoFingersUpPreference != null) {
            LauncherSetting.updateGestureSummary(this,SettingsPrefs.getTwoFingersUpAction(this),"pref_guesture_two_fingers_up_string",twoFingersUpPreference, hotKeyValues);
        }

        if(isPremium && twoFingersDownPreference != null) {
            LauncherSetting.updateGestureSummary(this,SettingsPrefs.getTwoFingersDownAction(this),"pref_guesture_two_fingers_down_string",twoFingersDownPreference, hotKeyValues);
        }

        if(isPremium && rotateCcwPreference != null) {
            LauncherSetting.updateGestureSummary(this,SettingsPrefs.getTwoFingersRotateCcwAction(this),"pref_guesture_two_fingers_rotate_ccw_string",rotateCcwPreference, hotKeyValues);
        }

        if(isPremium && rotateCwPreference != null) {
            LauncherSetting.updateGestureSummary(this,SettingsPrefs.getTwoFingersRotateCwAction(this),"pref_guesture_two_fingers_rotate_cw_string",rotateCwPreference, hotKeyValues);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // super runs first; the request codes handled below are this class's own.
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {

            // 3101 is the home-button request and 3102 the double-tap one, judged by the box each
            // ticks. Any non-OK result leaves the box as it is, and other request codes are
            // ignored.
            case 3101:
            {
                if (resultCode == Activity.RESULT_OK) {

                    homeButtonScreenOffPreference.setChecked(true);
                }
                break;
            }
            //Result of double tap turn off screen ACTIVATE_DEVICE_ADMIN
            case 3102:
            {
                if (resultCode == Activity.RESULT_OK) {

                    doubleTapScreenOffPreference.setChecked(true);
                }
                break;
            }
            default:
            {
                break;
            }
        }
    }

    /**
     * Allow device admin requests again.
     *
     * @param activity Gesture settings activity.
     */
    static void enableAdminRequests(GestureAndButtonsPrefActivity activity) {
        // Reopens the gate that toggleDeviceAdmin checks before starting an activation request.
        activity.adminEnabled = true;
    }

    /**
     * Show the dialog asking to activate the device admin.
     *
     * @param activity    Gesture settings activity.
     * @param requestCode Request code of the admin request.
     */
    static void showDeviceAdminDialog(GestureAndButtonsPrefActivity activity, int requestCode) {
        // The dialog has a title, a message and a positive button; negativeText is passed null.
        // Its DeviceAdminDialogCallback receives the activity and the request code.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(activity).title(2131624200).content(2131624371).negativeText(null).positiveText(2131624373)
                .callback(new DeviceAdminDialogCallback(activity, requestCode)).show();
    }

    /**
     * The home button screen-off box was just ticked: it needs the device admin first, so ask for
     * it (the box is ticked again by the result under requestCode).
     */
    static void showDeactivateDialog(GestureAndButtonsPrefActivity activity, int requestCode) {
        // Delegates unchanged, so both screen-off boxes share one dialog and differ only by
        // requestCode.
        showDeviceAdminDialog(activity, requestCode);
    }

    /**
     * The double tap screen-off box was just ticked: as for the home button, ask for the device
     * admin under requestCode.
     */
    static void disableAdminFor(GestureAndButtonsPrefActivity activity, int requestCode) {
        showDeviceAdminDialog(activity, requestCode);
    }

    /** OK of the admin dialog (GestureDialogCallback): request the device admin. */
    static void onDeactivateConfirmed(GestureAndButtonsPrefActivity activity, Context context, int requestCode) {
        // Goes to toggleDeviceAdmin with enable true, which does nothing while adminEnabled is
        // false.
        requestDeviceAdmin(activity, context, requestCode);
    }

    /** Run 1 s after a deactivation (GestureResetRunnable): admin requests are allowed again. */
    static void resetGestures(GestureAndButtonsPrefActivity activity) {
        enableAdminRequests(activity);
    }

    /**
     * Deactivate device admin.
     *
     * @param context Context of activity.
     */
    final synchronized void deactivateDeviceAdmin(Context context) {

        // The -1 request code is never used, because the disable branch starts no activity.
        toggleDeviceAdmin(context, false, -1);
    }

    /**
     * Request the device admin activation.
     *
     * @param activity    Gesture settings activity.
     * @param context     Context of activity.
     * @param requestCode Request code of the admin request.
     */
    static void requestDeviceAdmin(GestureAndButtonsPrefActivity activity, Context context, int requestCode) {
        // Called on the given activity, so that instance's adminEnabled gate and adminComponent
        // apply.
        activity.toggleDeviceAdmin(context, true, requestCode);
    }

    /**
     * Toogle device admin (enable, disable).
     *
     * @param context Context of activity.
     * @param enable  Boolean value.
     */
    final synchronized void toggleDeviceAdmin(final Context context, final boolean enable, final int requestCode) {

        // Synchronized on this activity, so enable and disable never overlap on one instance. Both
        // branches swallow every exception.
        if (enable) {
            try {
                // While adminEnabled is false the request is dropped silently. It becomes true
                // again through enableAdminRequests or resetGestures.
                if (adminEnabled) {

                    // Stores the receiver component so that a later disable on this instance can
                    // reuse it.
                    adminComponent = new ComponentName(context.getApplicationContext(), DeviceAdminHomeButtonReceiver.class);

                    Intent mRequestIntent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);

                    // The next call casts context to Activity. A non-activity context throws
                    // ClassCastException there, which the catch absorbs, and no request starts.
                    mRequestIntent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);

                    // start the request
                    ((Activity) context).startActivityForResult(mRequestIntent, requestCode);

                }
            }
            catch (Exception ex) {

            }
        }
        else {
            try {
                // The gate closes first, so enable calls arriving before the delayed reset are
                // dropped, even if the removal below fails.
                adminEnabled = false;
                // The component is the same receiver an enable request names, so the admin is
                // removed even when this instance never made the request.
                if (adminComponent == null) {
                    adminComponent = new ComponentName(context.getApplicationContext(), DeviceAdminHomeButtonReceiver.class);
                }
                if (adminComponent != null) {
                    DevicePolicyManager mDevicePolicyManager = (DevicePolicyManager)
                            context.getSystemService(Context.DEVICE_POLICY_SERVICE);
                    // removeActiveAdmin drops this app's admin status for that receiver component.
                    mDevicePolicyManager.removeActiveAdmin(adminComponent);
                }
                // Cleared so that the next enable or disable builds the component afresh.
                adminComponent = null;
                // Example: a disable at time t blocks activation requests until the posted
                // GestureResetRunnable runs about 1000 ms later. new Handler() binds to the
                // calling thread's Looper, so this branch must run on a thread that has one.
                new Handler().postDelayed(new GestureResetRunnable(this), 1000);
            }
            catch (Exception ex) {

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops all twelve preference references once the activity is destroyed.
        swipeDownPreference = null;
        swipeUpPreference = null;
        pinchInPreference = null;
        pinchOutPreference = null;
        desktopDoubleTapPreference = null;
        longPressMenuPreference = null;
        twoFingersUpPreference = null;
        twoFingersDownPreference = null;
        rotateCcwPreference = null;
        rotateCwPreference = null;
        homeButtonScreenOffPreference = null;
        doubleTapScreenOffPreference = null;
    }

    /**
     * Start activity.
     *
     * @param context Context incoming activity.
     */
    public static void start(Context context) {
        // Explicit Intent with no extras and no result expected.
        Intent indent = new Intent(context, GestureAndButtonsPrefActivity.class);
        context.startActivity(indent);
    }
}
