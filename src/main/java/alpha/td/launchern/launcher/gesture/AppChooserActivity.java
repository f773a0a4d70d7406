/*
 * Activity that lets the user pick what a gesture does, from three tabbed lists: actions, launcher
 * apps and shortcut-creating activities. gestureType decides how a choice is saved: type 0 writes
 * preferences under preferenceKey, and types 3 and 4 write the first or second slot of the static
 * targetItem. Each click listener, and onActivityResult for shortcuts, records the choice and then
 * calls applySelection. applySelection refreshes Workspace's static gesture flags and finishes the
 * activity. targetItem must be set before the listeners run; startWithExtras sets it when the
 * chooser is started from the Launcher.
 */
package alpha.td.launchern.launcher.gesture;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.GestureTarget;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.Workspace;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import com.tracking.analytics.ActivityTracker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class AppChooserActivity extends Activity {

    /**
     * Points at this activity; the click listeners use it for preferences and toasts.
     */
    Context activityContext;
    /**
     * Preference key from the intent. It is null when started by startForType, and then
     * applySelection changes no flags.
     */
    String preferenceKey;

    private ListView actionList;
    private ListView appList;
    private ListView shortcutList;
    /**
     * Package-visible so the click listeners can map a tapped position to an item.
     */
    ChooserAdapter actionAdapter;
    ChooserAdapter appAdapter;
    ChooserAdapter shortcutAdapter;
    /**
     * Request code for the shortcut-creation activity; onActivityResult only handles results
     * carrying it.
     */
    static int shortcutRequestCode = 1;
    /**
     * 0 saves to preferences, and 3 or 4 writes the target's first or second action. Any other
     * value saves nothing but still closes the chooser when a selection is made.
     */
    int gestureType;

    /**
     * Intent extra names shared by startWithExtras and onCreate.
     */
    private static String gestureTypeExtra = "fling_gesture";
    private static String preferenceKeyExtra = "preference_key";
    /**
     * Static so the click listeners and onActivityResult can reach the target handed over by the
     * launcher. It stays set until onPause of a finishing chooser clears it.
     */
    static GestureTarget targetItem;

    /**
     * Opens the chooser in preference mode, type 0, for the given preference key.
     */
    public static void startForKey(Activity mLauncher, String keyValue) {
        startWithExtras(mLauncher, keyValue, 0);
    }

    /**
     * Opens the chooser with no preference key, so a type 3 or 4 choice goes only to the target
     * item.
     */
    public static void startForType(Activity mLauncher, int type) {
        startWithExtras(mLauncher, null, type);
    }

    private static void startWithExtras(Activity activity, String key, int type) {
        final Intent intent = new Intent(activity, AppChooserActivity.class);
        intent.putExtra(gestureTypeExtra, type);
        if (key != null) {
            intent.putExtra(preferenceKeyExtra, key);
        }
        // Only a Launcher supplies a target; when started from any other activity, the previous
        // static value stays in place.
        if (activity instanceof Launcher) {
            AppChooserActivity.targetItem = ((Launcher) activity).getGestureTarget();
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;

        // A missing extra defaults to type 0, preference mode.
        gestureType = getIntent().getIntExtra(gestureTypeExtra, 0);
        preferenceKey = getIntent().getStringExtra(preferenceKeyExtra);

        View rootView = LayoutInflater.from(activityContext).inflate(
                R.layout.gesture_chooser_activity, null);

        final ViewGroup tabs = (ViewGroup) rootView.findViewById(R.id.tabs);
        final ViewPager pager = (ViewPager) rootView.findViewById(R.id.tabPager);
        // Converts 16 dp to pixels for the gap between pages, e.g. 32 px at a display density of
        // 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // Adds the tabs in the order action, apps, shortcuts, each bound to the list view id that
        // shows its content.
        GestureTabs mTabPager = new GestureTabs(activityContext, tabs, pager);
        mTabPager.addTab(R.string.gesture_chooser_tab_action, R.id.action_list);
        mTabPager.addTab(R.string.all_apps_button_label, R.id.appitems_list);
        mTabPager.addTab(R.string.gestrue_shortcut_choise, R.id.shortcut_list);

        actionList = (ListView) rootView.findViewById(R.id.action_list);
        actionList.setOnItemClickListener(new ActionItemClickListener(this));
        appList = (ListView) rootView.findViewById(R.id.appitems_list);
        appList.setOnItemClickListener(new AppItemClickListener(this));
        shortcutList = (ListView) rootView.findViewById(R.id.shortcut_list);
        shortcutList.setOnItemClickListener(new ShortcutItemClickListener(this));

        // The action adapter gets no intent. The app adapter lists activities matching MAIN with
        // LAUNCHER, and the shortcut adapter lists those matching CREATE_SHORTCUT.
        if (actionAdapter == null && appAdapter == null && shortcutAdapter == null) {
            actionAdapter = new ChooserAdapter(this, null, true, false);
            appAdapter = new ChooserAdapter(this, new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER), false, true);
            shortcutAdapter = new ChooserAdapter(this, new Intent(
                    Intent.ACTION_CREATE_SHORTCUT).addCategory(Intent.CATEGORY_DEFAULT),
                    false, false);
        }

        // Adapters are attached only if every list was found in the inflated layout and every
        // adapter exists.
        if (actionAdapter != null && actionList != null && appAdapter != null
                && appList != null && shortcutAdapter != null && shortcutList != null) {
            actionList.setAdapter(actionAdapter);
            appList.setAdapter(appAdapter);
            shortcutList.setAdapter(shortcutAdapter);
        }

        setContentView(rootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to ActivityTracker, paired with the report in onPause.
        ActivityTracker.onResume(this);
    }

    /**
     * The target is cleared when the chooser closes, so that a later start from a non-launcher
     * activity sees null, which assignGesture ignores. A chooser recreated after a rotation keeps
     * it, and a chooser started again sets its own before this one's onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
        if (isFinishing()) {
            targetItem = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result is ignored and the chooser stays open.
        if (requestCode == shortcutRequestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Intent intent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                // The shortcut name is added to the launch intent before the intent is turned into
                // a URI, so the name travels with the stored intent.
                if (intent != null) {
                    intent.putExtra("shortcut_extra_name", name);
                    switch (gestureType) {
                        case 0:
                            // Preference mode stores the intent URI and action 7 under the same
                            // key.
                            SettingsPrefs.putGestureIntentUri(activityContext,
                                    preferenceKey, intent.toURI());
                            SettingsPrefs.putGestureAction(activityContext,
                                    preferenceKey, "7");
                            break;
                        case 3:
                        case 4:
                            // The shortcut is saved as action 7 with its URI and name, and no
                            // package.
                            assignGesture(targetItem, 7, null, intent.toURI(), name, gestureType);
                            break;
                        default:
                            break;
                    }
                }
            }
            // Runs whenever the result was OK, even with no data or no intent, so the chooser
            // closes.
            applySelection(true);
        }
    }

    /**
     * When updateRequired is true, a real choice was made, so the flag for the key's gesture group
     * is switched on. When it is false, the flag is recomputed from the stored action of the
     * single key being edited. For example, after swipe up is reset to 0, swipeGestureEnabled
     * becomes false.
     */
    final void applySelection(boolean updateRequired) {
        if (preferenceKey != null) {
            if (updateRequired) {
                if (preferenceKey.equals("pref_guesture_swipe_down")
                        || preferenceKey.equals("pref_guesture_swipe_up")) {
                    Workspace.swipeGestureEnabled = true;
                } else if (preferenceKey.equals("pref_guesture_pinch_in")
                        || preferenceKey.equals("pref_guesture_pinch_out")) {
                    Workspace.pinchGestureEnabled = true;
                } else if (preferenceKey.equals("pref_guesture_desktop_double_tap")) {
                    Workspace.doubleTapGestureEnabled = true;
                } else if (preferenceKey.equals("pref_guesture_two_fingers_up")
                        || preferenceKey.equals("pref_guesture_two_fingers_down")) {
                    Workspace.twoFingerSwipeEnabled = true;
                } else if (preferenceKey.equals("pref_guesture_two_fingers_rotate_ccw")
                        || preferenceKey.equals("pref_guesture_two_fingers_rotate_cw")) {
                    Workspace.twoFingerRotateEnabled = true;
                }
            } else {
                if (preferenceKey.equals("pref_guesture_swipe_down")) {
                    Workspace.swipeGestureEnabled = ((SettingsPrefs
                            .getSwipeDownAction(activityContext)) != 0);
                } else if (preferenceKey.equals("pref_guesture_swipe_up")) {
                    Workspace.swipeGestureEnabled = ((SettingsPrefs
                            .getSwipeUpAction(activityContext)) != 0);
                } else if (preferenceKey.equals("pref_guesture_pinch_in")) {
                    Workspace.pinchGestureEnabled = ((SettingsPrefs
                            .getPinchInAction(activityContext)) != 0);
                } else if (preferenceKey.equals("pref_guesture_pinch_out")) {
                    Workspace.pinchGestureEnabled = ((SettingsPrefs
                            .getPinchOutAction(activityContext)) != 0);
                } else if (preferenceKey.equals("pref_guesture_desktop_double_tap")) {
                    // The double-tap flag is cleared without reading its stored action.
                    Workspace.doubleTapGestureEnabled = false;
                } else if (preferenceKey.equals("pref_guesture_two_fingers_up")) {
                    Workspace.twoFingerSwipeEnabled = ((SettingsPrefs
                            .getTwoFingersUpAction(activityContext)) != 0);
                } else if (preferenceKey.equals("pref_guesture_two_fingers_down")) {
                    Workspace.twoFingerSwipeEnabled = ((SettingsPrefs
                            .getTwoFingersDownAction(activityContext)) != 0);
                } else if (preferenceKey.equals("pref_guesture_two_fingers_rotate_ccw")) {
                    Workspace.twoFingerRotateEnabled = ((SettingsPrefs
                            .getRotateCcwAction(activityContext)) != 0);
                } else if (preferenceKey.equals("pref_guesture_two_fingers_rotate_cw")) {
                    Workspace.twoFingerRotateEnabled = ((SettingsPrefs
                            .getRotateCwAction(activityContext)) != 0);
                }
            }
        }
        // Runs on every call, including with a null key, so every completed selection closes the
        // chooser.
        finish();
    }

    /**
     * Writes one gesture slot of item: type 3 writes the first, type 4 the second, and other types
     * write nothing. A null item, as after onPause clears targetItem, makes this a no-op. A
     * missing package or missing intent data is stored as the text "null_string", and a missing
     * title is replaced by the title set for the action id.
     */
    final void assignGesture(GestureTarget item, int which,
            String packageName, String intentData,
            CharSequence title, int gestureType) {
        if (item != null) {
            // Tell the widget that previously covered this gesture that it was replaced
            if (which != 14
                    && item.firstAction == 14
                    && item.firstAction != which) {
                final ComponentName previousProvider = item.getWidgetComponent();
                // No broadcast is sent when the item reports no widget component.
                if (previousProvider != null) {
                    final Intent intent = new Intent(
        				"alpha.td.launchern.ACTION_GESTURE_COVER_WIDGET_EVENT");
    	            intent.putExtra("extra_widget_componentname", previousProvider);
    	            sendBroadcast(intent);
                }
            }

            switch (gestureType) {
                case 3:
                    item.firstAction = which;
                    if (packageName != null) {
                        item.firstLaunchString = packageName;
                    } else {
                        item.firstLaunchString = "null_string";
                    }
                    if (intentData != null) {
                        item.firstIntentUri = intentData;
                    } else {
                        item.firstIntentUri = "null_string";
                    }
                    if (title != null) {
                        item.setFirstTitle(title);
                    } else {
                        item.setFirstTitleForAction(which);
                    }
                    break;
                case 4:
                    item.secondAction = which;
                    if (packageName != null) {
                        item.secondLaunchString = packageName;
                    } else {
                        item.secondLaunchString = "null_string";
                    }
                    if (intentData != null) {
                        item.secondIntentUri = intentData;
                    } else {
                        item.secondIntentUri = "null_string";
                    }
                    if (title != null) {
                        item.setSecondTitle(title);
                    } else {
                        item.setSecondTitleForAction(which);
                    }
                    break;
            }
        }
    }
}
