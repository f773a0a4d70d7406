/*
 * Maps a switch key to a new toggle bound to the given activity. Keys match exactly and are
 * case-sensitive, so "wifi" yields null while "Wifi" yields a WifiSwitch. The eleven keys are the
 * same set SwitchOrderStore returns as its default order, so each default name builds a switch.
 */
package alpha.td.launchern.switchwidget.util;

import alpha.td.launchern.switchwidget.SwitchBase;
import alpha.td.launchern.switchwidget.toggle.AirplaneModeSwitch;
import alpha.td.launchern.switchwidget.toggle.BluetoothSwitch;
import alpha.td.launchern.switchwidget.toggle.BrightnessSwitch;
import alpha.td.launchern.switchwidget.toggle.FlashlightSwitch;
import alpha.td.launchern.switchwidget.toggle.LocationSwitch;
import alpha.td.launchern.switchwidget.toggle.MobileDataSwitch;
import alpha.td.launchern.switchwidget.toggle.RingerModeSwitch;
import alpha.td.launchern.switchwidget.toggle.ScreenTimeoutSwitch;
import alpha.td.launchern.switchwidget.toggle.SyncSwitch;
import alpha.td.launchern.switchwidget.toggle.TiltlockSwitch;
import alpha.td.launchern.switchwidget.toggle.WifiSwitch;

import android.app.Activity;

public final class SwitchFactory
{

	/**
	 * Returns null for any unknown key, so callers must check the result. A null key throws
	 * NullPointerException from equals.
	 */
	public static SwitchBase create(Activity activity, String string) {
		if (string.equals("AirPlane"))
			return new AirplaneModeSwitch(activity);
		else if (string.equals("Data"))
			return new MobileDataSwitch(activity);
		else if (string.equals("Autosync"))
			return new SyncSwitch(activity);
		else if (string.equals("Bluetooth"))
			return new BluetoothSwitch(activity);
		else if (string.equals("Brightness"))
			return new BrightnessSwitch(activity);
		else if (string.equals("FlashLight"))
			return new FlashlightSwitch(activity);
		else if (string.equals("GPS"))
			return new LocationSwitch(activity);
		else if (string.equals("ScreenTimeout"))
			return new ScreenTimeoutSwitch(activity);
		else if (string.equals("Sound"))
			return new RingerModeSwitch(activity);
		else if (string.equals("Tiltlock"))
			return new TiltlockSwitch(activity);
		else if (string.equals("Wifi"))
			return new WifiSwitch(activity);
		else
			return null;
	}
}
