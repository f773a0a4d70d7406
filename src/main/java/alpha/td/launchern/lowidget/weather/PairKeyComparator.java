/*
 * Orders pairs by their string key in natural String order; a null key in the first pair throws
 * NullPointerException.
 */
package alpha.td.launchern.lowidget.weather;

import android.util.Pair;

import java.util.Comparator;

final class PairKeyComparator implements Comparator<Pair<String, ?>> {
	@Override
	public final int compare(Pair<String, ?> pair1, Pair<String, ?> pair2) {
		return pair1.first.compareTo(pair2.first);
	}
}
