/*
 * Shows the user's chosen sidebar tools as a grid and runs the matching action when one is tapped.
 * The tool list comes from a semicolon-separated id string in SettingsPrefs, parsed into Integer
 * items that LoToolsAdapter renders; refreshItems rereads it and redraws the grid. onOpen starts a
 * load task and listens for battery changes, onClose cancels and unregisters, and onPrepare drops
 * both receivers for good. Each action that leaves the sidebar sends message 4097 to the owner's
 * handler through notifyDismiss.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.R;
import alpha.td.launchern.kidzone.KidZoneActivity;
import alpha.td.launchern.launcher.data.FontHelper;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.PremiumChecker;
import alpha.td.launchern.loscreenshot.LOScreenShotActivity;
import alpha.td.launchern.slidingmenu.lib.SlidingMenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class LOtoolsContainerView extends BaseContainer implements AdapterView.OnItemClickListener {
    /**
     * Boxed Integer tool ids in grid order; a grid position is an index into this list.
     */
    ArrayList items;
    /**
     * Raw id string from SettingsPrefs, kept so refreshItems can compare it with the stored value.
     */
    String toolIds;
    LayoutInflater inflater;
    LoToolsAdapter adapter;
    TextView headerText;
    Context context;
    private GridView gridView;
    private LoToolsLoadTask refreshTask;
    /**
     * Unregistered in onClose and set to null by onPrepare, after which onClose skips it.
     */
    BroadcastReceiver screenReceiver = new ToolResetReceiver(this);
    int state = 0;
    /**
     * Registered in onOpen and unregistered in onClose; once onPrepare sets it to null, neither
     * does anything with it.
     */
    BroadcastReceiver batteryReceiver = new BatteryLevelReceiver(this);
    /**
     * Target of the dismiss message; null for views inflated from XML, which makes notifyDismiss
     * do nothing.
     */
    private Handler handler;
    private boolean compact;

    /**
     * compact is stored before initView runs because initView reads it to choose the header
     * padding.
     */
    public LOtoolsContainerView(Context context, Handler handler, boolean compact) {
        super(context);
        this.handler = handler;
        this.compact = compact;
        initView(context);
    }

    /**
     * XML path: handler stays null and compact false, so the header gets the wider left padding
     * and taps never dismiss the sidebar.
     */
    public LOtoolsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public final void onOpen() {

        // A new task object is made on every open and kept so onClose can cancel it.
        refreshTask = new LoToolsLoadTask(this);
        refreshTask.execute();

        if (batteryReceiver != null) {
            try {
                // Battery-changed is a sticky broadcast, so the receiver gets the current battery
                // state as soon as it registers; a failure to register is ignored.
                context.registerReceiver(
                        batteryReceiver,
                        new IntentFilter(
                                Intent.ACTION_BATTERY_CHANGED
                        )
                );
            } catch (Exception e) {
            }
        }

        super.onOpen();
    }

    @Override
    public final void onClose() {
        // The field is cleared after cancel(true), so a later close does nothing more with the old
        // task.
        if (refreshTask != null) {
            refreshTask.cancel(true);
            refreshTask = null;
        }

        if (batteryReceiver != null) {
            try {
                // Unregistering a receiver that is not registered throws; the catch keeps repeated
                // closes from failing.
                context.unregisterReceiver(
                        batteryReceiver
                );
            } catch (Exception e) {
            }
        }

        if (screenReceiver != null) {
            try {
                context.unregisterReceiver(
                        screenReceiver
                );
            } catch (Exception e) {
            }
        }

        super.onClose();
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater)
                this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Attaches the layout to this view, so the findViewById calls below search that layout.
        inflater.inflate(R.layout.view_lomenu_tools_container, this);

        headerText = (TextView) findViewById(R.id.header_text);
        headerText.setText(R.string.panel_header_lointerface);

        // Only the left padding changes; with compact off it becomes the sidebar widget horizontal
        // padding dimension.
        if (!compact && headerText != null) {
            headerText.setPadding(
                    (int) this.context.getResources().getDimension(R.dimen.sidebar_widget_horizontal_padding),
                    headerText.getPaddingTop(),
                    headerText.getPaddingRight(),
                    headerText.getPaddingBottom()
            );
        }

        ImageView remove = (ImageView) findViewById(R.id.remove);
        // Taps on the remove icon go to LoToolSelectListener, which is given this view.
        remove.setOnClickListener(new LoToolSelectListener(this));

        gridView = (GridView) findViewById(R.id.lo_tools_container);
        // Taps on grid cells come back to onItemClick below.
        gridView.setOnItemClickListener(this);
        gridView.setVerticalScrollBarEnabled(false);

        Typeface face = FontHelper.getTypeface(this.context);
        if (face != null) {
            int style = FontHelper.getTypefaceStyle(this.context);
            headerText.setTypeface(face, style);
        }

        // Read before loadItems, which parses this string into items.
        toolIds = SettingsPrefs.getLoToolIds(
                this.context
        );

        loadItems();

        // The adapter is built after loadItems so it starts with the filled list.
        adapter = new LoToolsAdapter(this);
        adapter.setItems(items);
        gridView.setAdapter(adapter);
    }

    final void loadItems() {
        // Starts from a new list each time, so earlier ids are dropped rather than merged.
        items = new ArrayList();
        items.clear();
        headerText = null;

        // Null or empty ids leave the list empty. Example: "101;104;" splits into "101" and "104",
        // since split drops trailing empty pieces, giving items [101, 104].
        if (toolIds != null && !toolIds.isEmpty()) {
            String[] itemIds = toolIds.split(";");
            if (itemIds.length > 0) {
                for (int index = 0; index < itemIds.length; index++) {
                    // Each piece must be a decimal integer; an empty middle piece, as in
                    // "101;;104", or any non-number makes valueOf throw, and nothing here catches
                    // it.
                    Integer itemID = Integer.valueOf(itemIds[index]);
                    items.add(itemID);
                }
            }
        }

        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
    }

    // Reloads the tool list when the stored ids changed and refreshes the grid.
    static void refreshItems(LOtoolsContainerView view) {
        String ids = SettingsPrefs.getLoToolIds(view.context);
        if (view.toolIds != ids) {
            view.toolIds = ids;
            view.loadItems();
        }
        // Runs even when nothing was reloaded, so the grid is redrawn on every call.
        view.adapter.setItems(view.items);
        view.adapter.notifyDataSetInvalidated();
    }

    @Override
    public final void onPrepare() {
        // Unlike onClose, this also sets both receivers to null, so later opens no longer register
        // the battery receiver.
        if (batteryReceiver != null) {
            try {
                context.unregisterReceiver(batteryReceiver);
            } catch (Exception e) {
            }
            batteryReceiver = null;
        }

        if (screenReceiver != null) {
            try {
                context.unregisterReceiver(screenReceiver);
            } catch (Exception e) {
            }
            screenReceiver = null;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Clicks are ignored unless SlidingMenu.menuShowing is true.
        if (!SlidingMenu.menuShowing) {
            return;
        }

        // items holds Integer ids and is unboxed here, so position must lie within the list the
        // adapter was given.
        int item = (Integer) items.get(
                position
        );

        // Id 0 does nothing.
        if (item == 0) {
            return;
        }

        switch (item) {
            // Guest mode: dismiss first, then send the unlock broadcast.
            case 106:
                notifyDismiss();
                context.sendBroadcast(
                        new Intent(
                                "alpha.td.launchern.ACTION_UNLOCK_GUEST_MODE"
                        )
                );
                break;
            case 105:
                // Kid zone: starts the activity and announces it by broadcast before dismissing;
                // any failure skips the remaining steps silently.
                try {
                    KidZoneActivity.start(
                            this.getContext()
                    );
                    this.getContext().sendBroadcast(
                            new Intent(
                                    "alpha.td.launchern.ACTION_KIDZONE_ACTIVITY"
                            )
                    );

                    notifyDismiss();

                    String kidZoneTipsText = SettingsPrefs.getKidZoneTips(
                            this.getContext()
                    );

                    if (kidZoneTipsText != null) {
                        kidZoneTipsText.isEmpty();
                    }
                } catch (Exception e) {
                }
                break;
            case 102:
                try {
                    // The launcher opens the battery saver on this broadcast (startBatterySaver).
                    this.getContext().sendBroadcast(
                            new Intent(
                                    "alpha.td.launchern.ACTION_ACTIVITY_BATTERY_SAVER"
                            )
                    );

                    notifyDismiss();
                } catch (Exception e) {
                }
                break;
            case 101:
                // Cleaner: launched directly when that package is installed, otherwise its store
                // page is opened; the sidebar is dismissed either way unless an exception comes
                // first.
                try {
                    if (PremiumChecker.isAppInstalled(
                            context,
                            "alpha.td.launchern.cleaner"
                    )) {
                        PremiumChecker.launchApp(
                                context,
                                "alpha.td.launchern.cleaner"
                        );
                    } else {
                        PremiumChecker.openAppInStore(
                                context,
                                "alpha.td.launchern.cleaner"
                        );
                    }

                    notifyDismiss();
                } catch (Exception e) {
                }
                break;
            case 103:
                // Screenshot: dismisses first, then starts LOScreenShotActivity.
                notifyDismiss();
                try {
                    Intent intentscreens = new Intent(
                            context,
                            LOScreenShotActivity.class
                    );
                    // NEW_TASK lets startActivity work from a context that is not an Activity.
                    intentscreens.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                    );

                    getContext().startActivity(
                            intentscreens
                    );
                } catch (Exception e) {

                }
                break;
            case 104:
                notifyDismiss();
                try {
                    // Mirror: -1 from getFrontCameraId means no front camera, so a toast is shown
                    // instead of starting the activity.
                    if (PremiumChecker.getFrontCameraId() == -1) {
                        Toast.makeText(
                                this.getContext(),
                                R.string.dialog_message_lomirror_camera_not_found,
                                Toast.LENGTH_SHORT
                        ).show();
                    } else {
                        // Started by action string with NEW_TASK; if no activity answers the
                        // action, the exception is swallowed by the catch.
                        Intent intentMirror = new Intent(
                                "alpha.td.launchern.slidingmenu.LOtoolsMirrorActivity"
                        );
                        intentMirror.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                        );

                        this.getContext().startActivity(
                                intentMirror
                        );
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Posts message 4097, the same code SidebarSettingsContainerView.dismissSidebar sends; does
     * nothing without a handler.
     */
    final void notifyDismiss() {
        if (this.handler != null) {
            Message ml = this.handler.obtainMessage(
                    4097
            );
            ml.sendToTarget();
        }
    }
}
