/*
 * Orders FolderInfo objects by their trimmed titles using the Collator for the default locale, so
 * sorting follows locale rules rather than raw character codes.
 */
package alpha.td.launchern.launcher;

import java.text.Collator;
import java.util.Comparator;

final class TitleComparator implements Comparator {
    final AllAppsView owner;

    TitleComparator(AllAppsView owner) {
        this.owner = owner;
    }

    public final int compare(Object object1, Object object2) {
        return Collator.getInstance().compare(((FolderInfo)object1).title.toString().trim(), ((FolderInfo)object2).title.toString().trim());
    }
}
