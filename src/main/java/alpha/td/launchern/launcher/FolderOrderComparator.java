package alpha.td.launchern.launcher;

import java.util.Comparator;
import java.util.Map;

/**
 * The order of the drawer folders at the start of the first drawer page: the folder entries
 * (id to FolderInfo) by title, as the drawer sorts titles, and by id (the older first) for equal
 * titles.
 */
final class FolderOrderComparator implements Comparator<Map.Entry> {

    private final Comparator titleComparator = LauncherModel.getTitleComparator();

    FolderOrderComparator(AppsCustomizePagedView pagedView) {
    }

    @Override
    public int compare(Map.Entry a, Map.Entry b) {
        FolderInfo first = (FolderInfo) a.getValue();
        FolderInfo second = (FolderInfo) b.getValue();
        int result = titleComparator.compare(first, second);
        if (result != 0) {
            return result;
        }
        return Long.compare(first.id, second.id);
    }
}
