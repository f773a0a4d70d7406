/*
 * Handles taps on the switcher list. The tapped index selects which system setting to change, and
 * each row flips or cycles its own state. The tapped item's enabled flag is then written back and
 * the list redrawn. Receivers and observers later correct these flags from the real system state.
 * Cases that return early skip the write-back and the redraw.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.lang.reflect.Method;

final class ToggleClickListener implements OnItemClickListener {
    final SwitcherActivity activity;
    
    ToggleClickListener(SwitcherActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView adapter, View view, int index, long id) {
        SwitcherItem item = this.activity.items.get(index);
        // Cases that never flip isEnabled leave the flag unchanged when it is written back.
        boolean isEnabled = item.enabled;
        
        switch(index) {
            // Wi-fi
            case 0: {
                isEnabled = !isEnabled;
                try {
                	// Turning Wi-Fi on first tries to turn the hotspot off, and row 10 is marked
                	// off only if that reports success. The flag is flipped before these calls, so
                	// it changes even if one of them throws.
                	if( isEnabled
                		&& this.activity.setHotspotEnabled(false) ) {
                		this.activity.items.get(10).enabled = false;
                	}
                	
                	WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
					wifi.setWifiEnabled(isEnabled);
				} catch (Exception e1) {
				}
            } break;
            // 3G Data
            case 1: {
            	isEnabled = !isEnabled;
            	
            	TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            	String networkOperator = tm.getNetworkOperatorName();
            	// Mobile data changes only when an operator name is present; setMobileDataEnabled
            	// is found by reflection and failures are printed, and the row keeps its state.
            	if (!(networkOperator == null || networkOperator.length() == 0)) {
            		// Below SDK level 9 the tap returns at once, leaving the row and the list
            		// untouched.
            		if (Build.VERSION.SDK_INT < 9) {
            			return;
            		} else {
            			ConnectivityManager dataConManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            			try {
							Method dataMtd = dataConManager.getClass().getMethod("setMobileDataEnabled", boolean.class);
							dataMtd.invoke(dataConManager, isEnabled);
            			} catch (Exception exp) {
            				exp.printStackTrace();
            				isEnabled = !isEnabled;
            			}
            		}
                }
            } break;
            /** Silent/Vibrate/Sound */
            case 2: {
            	AudioManager mRingerManager = (AudioManager) activity.getApplicationContext().getSystemService(
                        Context.AUDIO_SERVICE);
            	ModeItem mode = (ModeItem) item;
            	// Cycles through AudioManager's modes: normal (2) goes to silent (0), then to
            	// vibrate (1), then back to normal.
            	mode.ringerMode = (mode.ringerMode + 1) % 3;
            	mRingerManager.setRingerMode(mode.ringerMode);
            } break;
            /** Brightness */
            case 3: {
                ModeItem mode = (ModeItem) item;
            
                int i = mode.modeIndex;
                mode.modeIndex = (mode.modeIndex + 1) % 4;
                // i becomes the old index plus one, wrapping to 0 at the last brightness icon.
                // With four icons it matches the new modeIndex, so 3 wraps to 0 and picks
                // brightnessLevels[0].
                if (i >= activity.brightnessIcons.length - 1) {
                    i = -1;
                }
                i++;
                
                activity.setBrightness(activity.brightnessLevels[i], activity.getApplicationContext());
            } break;
            case 4: {
            	ModeItem mode = (ModeItem) item;
            
                // Steps through six cycle positions, so 5 wraps to 0.
                mode.cycleIndex = (mode.cycleIndex + 1) % 6;
                activity.applyCycleIndex(mode.cycleIndex);
            } break;
            case 5: {
            	isEnabled = !isEnabled;
            	
            	SwitcherActivity.setSyncEnabled(isEnabled);
            } break;                  
            case 6: {
            	int oldScreenOrientation = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            	
            	// Auto-rotation toggles between 1 and 0; an unset value reads as 0 and becomes 1.
            	Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, oldScreenOrientation == 1 ? 0 : 1);
            	
            	isEnabled = !isEnabled;
            } break;
            case 7: {
            	// This row only opens location settings and never flips isEnabled; GpsObserver
            	// updates it. If no activity handles that screen, the general settings screen is
            	// tried, and a failure there is ignored.
            	Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    this.activity.startActivity(intent);
                } catch (ActivityNotFoundException t) {
                    try {
                        intent.setAction(Settings.ACTION_SETTINGS);
                        this.activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            } break;
            case 8: {
            	isEnabled = !isEnabled;
            	BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            	// Without a Bluetooth adapter the tap returns and the row is left unchanged.
            	// Otherwise BluetoothStateReceiver keeps the row in step as the adapter turns on
            	// or off.
            	if( mBluetoothAdapter != null ) {
            		if( isEnabled )
            			mBluetoothAdapter.enable();
            		else
            			mBluetoothAdapter.disable();
            	} else {
            		return;
            	}
            } break;
            case 9: {
            	isEnabled = !isEnabled;
            	this.activity.setAirplaneModeEnabled(isEnabled);
            } break;
            case 10: {
            	isEnabled = !isEnabled;
            	boolean result = this.activity.setHotspotEnabled( isEnabled );
    			
            	// If the hotspot call reports failure, the flip is undone so the row keeps its old
            	// state.
            	if( result == false )
            		isEnabled = !isEnabled;
            } break;
        }
        
        item.enabled = isEnabled;
        activity.adapter.notifyDataSetChanged();
    }
}
