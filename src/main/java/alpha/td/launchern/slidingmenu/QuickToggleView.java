/*
 * Builds the quick toggle page of the shortcuts pager, with Bluetooth and auto-rotation buttons
 * whose selected state shows the current setting. The constructor reads both settings once, then
 * registers BluetoothStateReceiver for adapter state changes and RotationObserver on the
 * accelerometer rotation setting so the buttons follow outside changes. Taps change the setting
 * through PremiumChecker and flip the button at once. unregisterListeners undoes the
 * registrations; ShortcutContainerView calls it from onPrepare.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.data.FontHelper;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class QuickToggleView extends LinearLayout implements View.OnClickListener {
    /**
     * Shared with BluetoothStateReceiver, which sets its selected state.
     */
    LinearLayout bluetoothToggle;
    /**
     * Shared with RotationObserver, which sets its selected state from the setting.
     */
    LinearLayout rotationToggle;
    Context context;
    private TextView label;
    private TextView subLabel;
    private ImageView icon;
    private Handler handler;
    private LocationManager locationManager;
    private BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(this);
    /**
     * The Handler is made on the thread constructing this view, so onChange is delivered on that
     * thread.
     */
    private ContentObserver rotationObserver = new RotationObserver(this, new Handler());
    private View root;

    public QuickToggleView(Context context, Handler handler) {
        super(context);

        this.context = context;
        this.handler = handler;

        LayoutInflater inflater = (LayoutInflater)
                this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.root = inflater.inflate(
                R.layout.view_lomenu_quicktoggle,
                this
        );

        this.bluetoothToggle = (LinearLayout) this.root.findViewById(
                R.id.bluetooth_toggle
        );

        this.rotationToggle = (LinearLayout) this.root.findViewById(
                R.id.autoroation_toggle
        );

        this.icon = (ImageView) this.root.findViewById(
                R.id.sticky_toggle_icon
        );

        this.label = (TextView) this.root.findViewById(
                R.id.sticky_toggle_label
        );

        this.subLabel = (TextView) this.root.findViewById(
                R.id.sticky_toggle_sublabel
        );

        this.locationManager = (LocationManager) this.context.getSystemService(
                Context.LOCATION_SERVICE
        );

        Typeface face = FontHelper.getTypeface(this.context);

        if (face != null) {
            int style = FontHelper.getTypefaceStyle(this.context);
            this.label.setTypeface(face, style);
            this.subLabel.setTypeface(face, style);
        }

        // A failure to read the state leaves the button in its default unselected state.
        try {
            this.bluetoothToggle.setSelected(
                    PremiumChecker.isBluetoothEnabled()
            );
        } catch (Exception e) {
        }

        try {
            // Selected only when getAutoRotation returns 1.
            this.rotationToggle.setSelected(
                    PremiumChecker.getAutoRotation(
                            this.context
                    ) == 1
            );
        } catch (Exception e) {
        }

        this.bluetoothToggle.setOnClickListener(this);
        this.rotationToggle.setOnClickListener(this);

        // Registered at construction rather than on open, so it stays live until
        // unregisterListeners.
        this.context.registerReceiver(
                this.bluetoothReceiver,
                new IntentFilter(
                        BluetoothAdapter.ACTION_STATE_CHANGED
                )
        );

        // Passing true also reports changes to URIs below this setting's URI.
        this.context.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                true,
                this.rotationObserver
        );
    }

    public final void unregisterListeners() {
        if (this.bluetoothReceiver != null) {
            this.context.unregisterReceiver(
                    this.bluetoothReceiver
            );
        }

        if (this.rotationObserver != null) {
            this.context.getContentResolver().unregisterContentObserver(
                    this.rotationObserver
            );
            // Clearing the field makes a second call skip the observer.
            this.rotationObserver = null;
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == this.bluetoothToggle) {
            // The button is flipped straight away; when the adapter's state broadcast arrives,
            // BluetoothStateReceiver sets it again from the real state.
            boolean BluetoothState = bluetoothToggle.isSelected();
            PremiumChecker.setBluetoothEnabled(
                    !BluetoothState
            );

            this.bluetoothToggle.setSelected(
                    !BluetoothState
            );
        }
        if (v == this.rotationToggle) {
            boolean rotationState = this.rotationToggle.isSelected();

            // The current setting is reread and handed to toggleAutoRotation rather than taken
            // from the button; RotationObserver corrects the button when the setting changes.
            PremiumChecker.toggleAutoRotation(
                    this.context,
                    PremiumChecker.getAutoRotation(
                            this.context
                    )
            );

            this.rotationToggle.setSelected(
                    !rotationState
            );
        }
    }
}
