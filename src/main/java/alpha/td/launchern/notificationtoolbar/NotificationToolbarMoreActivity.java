package alpha.td.launchern.notificationtoolbar;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.switchwidget.util.AlarmsSeekBar;
import alpha.td.launchern.switchwidget.util.DraggableGridView;
import alpha.td.launchern.switchwidget.util.MediaSeekBar;
import alpha.td.launchern.switchwidget.util.RingtoneSeekBar;
import alpha.td.launchern.switchwidget.util.SwitchOrderStore;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import java.util.List;

/**
 * The notification toolbar's "more" screen: a grid of switch tiles that can be reordered in edit
 * mode, the toolbar on/off switch and the ring, media and alarm volumes.
 */
public class NotificationToolbarMoreActivity extends Activity {
    /** Tool keys of the toolbar slots, as stored in the toolbar items setting. */
    public static final String TOOL_CLEAN_UP = "tool_clean_up";
    public static final String TOOL_WIFI = "tool_wifi";
    public static final String TOOL_MOBILE = "tool_mobile";
    public static final String TOOL_FLASHLIGHT = "tool_flashlight";
    public static final String TOOL_MORE = "tool_more";

    /** The same keys under the names NotificationToolbarService uses. */
    public static final String KEY_CLEAN_MEMORY = TOOL_CLEAN_UP;
    public static final String KEY_WIFI = TOOL_WIFI;
    public static final String KEY_MOBILE_DATA = TOOL_MOBILE;
    public static final String KEY_TORCH = TOOL_FLASHLIGHT;
    public static final String KEY_APP_LIST = TOOL_MORE;

    /** Sent after the toolbar was switched on or off here. */
    public static final String ACTION_TOOLBAR_CHANGED = "alpha.td.launchern.notificationtoolbar.ACTION_TOOLBAR_CHANGED";

    /** Order of the tiles under this id; also the extra "WidgetId" of the start intent. */
    int widgetId;
    List switchKeys;
    DraggableGridView switchGrid;
    ToolbarEditHint editController;
    View hintView;
    private RingtoneSeekBar ringtoneBar;
    private MediaSeekBar mediaBar;
    private AlarmsSeekBar alarmsBar;

    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationToolbarMoreActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_toolbar_more);
        widgetId = getIntent().getIntExtra("WidgetId", 0);
        switchKeys = SwitchOrderStore.loadOrder(this, widgetId);

        switchGrid = (DraggableGridView) findViewById(R.id.toolbar_more_grid);
        switchGrid.setAdapter(new ToolbarItemAdapter(this));
        editController = (ToolbarEditHint) findViewById(R.id.toolbar_more_edit_hint);
        hintView = findViewById(R.id.toolbar_more_hint);

        CompoundButton editSwitch = (CompoundButton) findViewById(R.id.toolbar_more_edit_switch);
        editSwitch.setOnCheckedChangeListener(new ToolbarMoreSwitchListener(this));
        // Set before the listener, so showing the stored state does not start or stop the toolbar.
        CompoundButton toolbarSwitch = (CompoundButton) findViewById(R.id.toolbar_more_enable_switch);
        toolbarSwitch.setChecked(SettingsPrefs.isNotifyToolsEnabled(this));
        toolbarSwitch.setOnCheckedChangeListener(new ToolbarWifiSwitchListener(this));

        ringtoneBar = (RingtoneSeekBar) findViewById(R.id.toolbar_more_ring_volume);
        mediaBar = (MediaSeekBar) findViewById(R.id.toolbar_more_media_volume);
        alarmsBar = (AlarmsSeekBar) findViewById(R.id.toolbar_more_alarm_volume);
    }

    /**
     * The toolbar switch names LauncherService by its action only; since Android 5 a service
     * intent must name the class.
     */
    @Override
    public ComponentName startService(Intent service) {
        if (service.getComponent() == null && "alpha.td.launchern.LauncherService.ACTION_NOTIFICATION".equals(service.getAction())) {
            service.setClassName(this, "alpha.td.launchern.launcher.LauncherService");
        }
        return super.startService(service);
    }

    @Override
    protected void onDestroy() {
        ringtoneBar.unregister();
        mediaBar.unregister();
        alarmsBar.unregister();
        super.onDestroy();
    }
}
