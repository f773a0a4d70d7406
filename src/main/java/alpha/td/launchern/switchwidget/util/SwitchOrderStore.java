/*
 * Persists the order of switch keys for each widget id in the "switch_order" preferences. The
 * order is stored as one comma-joined string keyed by the id's decimal text. loadOrder splits it
 * back, and with no stored value it returns the eleven default keys.
 */
package alpha.td.launchern.switchwidget.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class SwitchOrderStore
{

	public static List loadOrder(Context context, int sid) {
		SharedPreferences prefs = context.getSharedPreferences("switch_order",
				Context.MODE_MULTI_PROCESS);
		List order = new ArrayList();
		String precache = prefs.getString((new StringBuilder()).append(sid)
				.toString(), "");
		if (precache != null && !precache.equals("")) {
			String elements[] = precache.split(",");
			for (int x = 0; x < elements.length; x++)
				order.add(elements[x]);

		} else {
			order.add("Wifi");
			order.add("Data");
			order.add("Sound");
			order.add("Brightness");
			order.add("AirPlane");
			order.add("Bluetooth");
			order.add("Tiltlock");
			order.add("FlashLight");
			order.add("GPS");
			order.add("ScreenTimeout");
			order.add("Autosync");
		}
		return order;
	}

	public static void saveOrder(Context context, int sid, List order) {
		SharedPreferences prefs = context.getSharedPreferences("switch_order",
				Context.MODE_MULTI_PROCESS);
		StringBuffer buffer = new StringBuffer();
		// Every key gets a trailing comma: ["Wifi","Data"] becomes "Wifi,Data,", and split in
		// loadOrder drops the trailing empty element. The list must be non-empty, because get(0)
		// throws on an empty list.
		buffer.append((new StringBuilder(String.valueOf((String) order.get(0))))
				.append(",").toString());
		for (int x = 1; x < order.size(); x++) {
			buffer.append(((new StringBuilder(String.valueOf((String) order.get(x))))
					.append(",")).toString());
		}

		// commit writes synchronously before returning.
		prefs.edit().putString((new StringBuilder()).append(sid).toString(),
				buffer.toString()).commit();
	}
}
