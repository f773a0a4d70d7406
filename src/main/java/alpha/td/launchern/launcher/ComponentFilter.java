/*
 * Item filter that gathers matches for a set of component names into collections the caller owns.
 * A match inside a folder is grouped under that folder in cellMap, and any other match adds its
 * view, looked up in viewMap, to views. The caller reads those collections afterwards, so the side
 * effects matter as much as the returned boolean.
 */
package alpha.td.launchern.launcher;

import android.content.ComponentName;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

final class ComponentFilter implements ItemFilter {

    private final ArrayList views;
    final Workspace workspace;
    private final HashSet names;
    private final HashMap cellMap;
    private final HashMap viewMap;

    ComponentFilter(Workspace workspace, HashSet names, HashMap cellMap, ArrayList views, HashMap viewMap) {
        this.workspace = workspace;
        this.names = names;
        this.cellMap = cellMap;
        this.views = views;
        this.viewMap = viewMap;
    }

    @Override
    public final boolean matches(ItemInfo item1, ItemInfo item2, ComponentName name) {
        // item1 is the container. When it is a FolderInfo, item2 is the matching entry inside it
        // and must be a DragItem.
        if (item1 instanceof FolderInfo) {
            if (this.names.contains(name)) {
                FolderInfo folderInfo = (FolderInfo) item1;
                ArrayList arrayList;
                // One list is created per folder on its first match, so later matches in the same
                // folder append to that list.
                if (this.cellMap.containsKey(folderInfo)) {
                    arrayList = (ArrayList) this.cellMap.get(folderInfo);
                } else {
                    arrayList = new ArrayList();
                    this.cellMap.put(folderInfo, arrayList);
                }
                arrayList.add((DragItem) item2);
                return true;
            }
        } else if (this.names.contains(name)) {
            // If item2 has no entry in viewMap, null is added to views.
            this.views.add((View) this.viewMap.get(item2));
            return true;
        }
        return false;
    }
}
