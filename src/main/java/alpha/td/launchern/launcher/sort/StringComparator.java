/*
 * Raw Comparator that hands two strings to AppSorter.compareStrings. The Object overload casts
 * both arguments, so a non-String argument throws ClassCastException.
 */
package alpha.td.launchern.launcher.sort;

import java.util.Comparator;

final class StringComparator implements Comparator {
    final AppSorter sorter;

    StringComparator(AppSorter appsorter) {
        sorter = appsorter;
    }

    public final int compare(String s, String s1) {
        return sorter.compareStrings(s, s1);
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        return compare((String) obj, (String) obj1);
    }
}
