/*
 * Shows a checklist of five fixed items, codes 102 to 106, and returns the chosen codes as a
 * semicolon-separated string. A caller starts it through launch, passing the current selection
 * string, which onCreate parses into selectedItems. ItemClick toggles codes in that list.
 * ConfirmClickListener then calls saveResult, which stores the sorted string in SettingsPrefs and
 * returns it as the result extra. CancelClickListener finishes without saving. List, adapter and
 * listeners all read the package-private allItems and requestCode directly.
 */
package alpha.td.launchern.launcher.hide;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import com.tracking.analytics.ActivityTracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

public class ChoseCustomItemActivity extends Activity {

    /**
     * Serves as both the startActivityForResult code and the only requestCode this activity acts
     * on. Any other value leaves the list empty and the selection null.
     */
    static final int REQUEST_CODE_CHOSE_HIDE_ITEM = 49;

    private static final String ITEMS_STRING_EXTRA_KEY = "bound_custom_items_string";
    private static final String CODE_EXTRA_KEY = "bound_request_code";
    private static final String TITLE_EXTRA_KEY = "bound_activity_title";

    private static final String RESULT_SAVE_STRING = "result_save_string";

    /**
     * Holds the CustomItem rows. It is read by CustomItemAdapter and is built only for the
     * hide-item request code.
     */
    ArrayList allItems;
    /**
     * Holds the codes currently ticked. It stays null unless requestCode is the hide-item code,
     * and saveResult treats null as a cancel.
     */
    private ArrayList<Integer> selectedItems;
    private ListView listView;
    private LinearLayout buttonBar;
    private String itemsString;
    private String activityTitle;
    int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_appwidget_picker);

        itemsString = getIntent().getStringExtra(ITEMS_STRING_EXTRA_KEY);
        requestCode = getIntent().getIntExtra(CODE_EXTRA_KEY, REQUEST_CODE_CHOSE_HIDE_ITEM);
        activityTitle = getIntent().getStringExtra(TITLE_EXTRA_KEY);

        listView = (ListView) findViewById(R.id.widget_list);
        buttonBar = (LinearLayout) findViewById(R.id.button_bar);

        if (activityTitle != null)
            getActionBar().setTitle(activityTitle);

        switch (requestCode) {
            case REQUEST_CODE_CHOSE_HIDE_ITEM:
                if (selectedItems == null) {
                    selectedItems = new ArrayList();
                } else {
                    selectedItems.clear();
                }

                if (itemsString != null && !itemsString.isEmpty()) {
                    // For example, "102;105;" yields 102 and 105, because String.split drops
                    // trailing empty strings; a segment that is not a number throws
                    // NumberFormatException.
                    String[] palls = itemsString.split(";");
                    for (int i = 0; i < palls.length; i++) {
                        selectedItems.add(Integer.valueOf(palls[i]));
                    }
                }
                break;

            default:
                break;
        }

        buttonBar.setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.button_ok)).setOnClickListener(new ConfirmClickListener(this));
        ((Button) findViewById(R.id.button_cancel)).setOnClickListener(new CancelClickListener(this));

        // The item codes built here are the values stored in the selection string, so changing one
        // breaks matching against strings saved earlier.
        switch (requestCode) {
            case REQUEST_CODE_CHOSE_HIDE_ITEM:
                allItems = new ArrayList();
                allItems.add(new CustomItem(this, getString(R.string.menu_title_hide_mobile_network),
                        R.drawable.ic_haosetting_mobile, 102));
                allItems.add(new CustomItem(this, getString(R.string.menu_title_mobile_network_auto),
                        R.drawable.ic_haosetting_auto, 103));
                allItems.add(new CustomItem(this, getString(R.string.menu_title_hide_wlan_ap),
                        R.drawable.ic_haosetting_wlan_ap, 104));
                allItems.add(new CustomItem(this, getString(R.string.menu_title_hide_location),
                        R.drawable.ic_haosetting_location_ap, 105));
                allItems.add(new CustomItem(this, getString(R.string.menu_title_hide_sync),
                        R.drawable.ic_haosetting_sync, 106));
                break;

            default:
                break;
        }

        listView.setAdapter(new CustomItemAdapter(this));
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
     * Starts the picker for a result with the hide-item code. The items string is the caller's
     * current selection, and the title replaces the action bar title when not null.
     */
    public static void launch(Activity launcher, String items, String title) {
        Intent launch = new Intent(launcher, ChoseCustomItemActivity.class);
        launch.putExtra(ITEMS_STRING_EXTRA_KEY, items);
        launch.putExtra(CODE_EXTRA_KEY, REQUEST_CODE_CHOSE_HIDE_ITEM);
        launch.putExtra(TITLE_EXTRA_KEY, title);

        launcher.startActivityForResult(launch, REQUEST_CODE_CHOSE_HIDE_ITEM);
    }

    /**
     * Builds the string from the selection: for example [105, 102] sorts to "102;105;", and each
     * code is followed by a semicolon. It persists that string before returning it under
     * RESULT_SAVE_STRING, so the caller and SettingsPrefs hold the same value.
     */
    protected final void saveResult() {
        if (selectedItems == null) {
            this.setResult(RESULT_CANCELED);
        } else {
            ArrayList list = selectedItems;
            // Sorting works in place on selectedItems, so the stored order does not depend on the
            // order in which items were clicked.
            Collections.sort(list);
            StringBuffer sb = new StringBuffer();
            if (list != null) {
                for (Object item : list) {
                    if (item != null) {
                        int dimen = (Integer) item;
                        // Zero codes and null entries are skipped. An empty selection therefore
                        // saves and returns an empty string with RESULT_OK rather than a cancel.
                        if (0 != dimen) {
                            sb.append(dimen).append(";");
                        }
                    }
                }
            }
            String string = sb.toString();
            SettingsPrefs.saveCustomItems(this, string);

            Intent data = new Intent();
            data.putExtra(RESULT_SAVE_STRING, string);
            this.setResult(RESULT_OK, data);
        }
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

        itemsString = null;
        // Runs after the activity has finished, and releases the selection list so it is not kept
        // past destruction.
        selectedItems.clear();
        selectedItems = null;
    }


    /**
     * Returns true when selectedItems holds the code; false when it is null.
     */
    final boolean isSelected(Integer code) {
        if (selectedItems != null) {
            for (Integer selectedItem : selectedItems) {
                if (selectedItem == code) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Toggles one row, using the CustomItem tag that CustomItemAdapter sets on the row view. The
     * checkbox is flipped directly instead of redrawing the list.
     */
    public void ItemClick(View rootView) {
        switch (requestCode) {
            case REQUEST_CODE_CHOSE_HIDE_ITEM: {
                CustomItem info = (CustomItem) rootView.getTag();
                CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.checkbox);
                Integer code = info.code;
                if (isSelected(code)) {
                    // When the activity was started without an items string, only the checkbox
                    // changes and selectedItems is left as it was, so saveResult will not see this
                    // click.
                    if (itemsString != null) {
                        selectedItems.remove(code);
                    }
                    checkBox.setChecked(false);
                } else {
                    if (itemsString != null) {
                        selectedItems.add(code);
                    }
                    checkBox.setChecked(true);
                }
                break;
            }
            default:
                break;
        }
    }
}
