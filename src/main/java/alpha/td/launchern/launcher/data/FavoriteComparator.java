/*
 * Orders ItemInfo objects by where their flattened component name sits in a given list, with a
 * later position sorting first. Names not in the list get index -1 and sort after all listed ones,
 * and equal indexes fall back to LauncherModel's default comparator. FavoriteManager.comparator
 * passes a list ordered by ascending launch count, so the most used come first.
 */
package alpha.td.launchern.launcher.data;

import alpha.td.launchern.launcher.LauncherModel;
import alpha.td.launchern.launcher.ItemInfo;

import java.util.Comparator;
import java.util.List;

final class FavoriteComparator implements Comparator
{
	final FavoriteManager owner;
	private final List items;

	FavoriteComparator(FavoriteManager owner, List items) {
		this.owner = owner;
		this.items = items;
	}

	private int compare(ItemInfo lhs, ItemInfo rhs) {
		String thisClassName = lhs.componentName.flattenToString();
		String oClassName = rhs.componentName.flattenToString();
		int thisIndex = items.indexOf(thisClassName);
		int oIndex = items.indexOf(oClassName);
		// Example: list ["a","b"] puts b (index 1) before a (index 0), and both before an unlisted
		// name (index -1).
		if (thisIndex > oIndex) {
			return -1;
		}
		if (thisIndex < oIndex) {
			return 1;
		}
		return LauncherModel.getDefaultComparator().compare(lhs, rhs);
	}

	public final int compare(Object lhs, Object rhs)
	{
		return compare((ItemInfo) lhs, (ItemInfo) rhs);
	}
}
