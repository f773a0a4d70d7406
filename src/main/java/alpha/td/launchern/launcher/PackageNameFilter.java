/*
 * Item filter that matches by package. A component whose package is in packageNames matches, and
 * its full ComponentName is recorded in the caller's matchedNames set. Both ItemInfo arguments are
 * ignored.
 */
package alpha.td.launchern.launcher;

import android.content.ComponentName;

import java.util.HashSet;

final class PackageNameFilter implements ItemFilter {

    final Workspace workspace;
    private final HashSet packageNames;
    private final HashSet matchedNames;

    PackageNameFilter(Workspace workspace, HashSet packageNames, HashSet matchedNames) {
        this.workspace = workspace;
        this.packageNames = packageNames;
        this.matchedNames = matchedNames;
    }

    @Override
    public final boolean matches(ItemInfo itemInfo, ItemInfo info, ComponentName componentName) {
        // componentName must be non-null, since its package is read before any check.
        if (this.packageNames.contains(componentName.getPackageName())) {
            this.matchedNames.add(componentName);
            return true;
        }
        return false;
    }
}
