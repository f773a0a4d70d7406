/*
 * Item record that adds a component name to the fields inherited from ItemInfo.
 */
package alpha.td.launchern.launcher;

import android.content.ComponentName;

public class ComponentItemInfo extends ItemInfo {
	public ComponentName componentName2;
}
