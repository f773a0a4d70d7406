package alpha.td.launchern.launcher;

import android.content.ComponentName;

/**
 * Asked by Workspace.mapOverItems for every app item on the pages and the dock, and for every
 * item inside a folder there. parent is the item on the page (the folder, or the item itself),
 * item is the app item and name its component.
 */
interface ItemFilter {
    boolean matches(ItemInfo parent, ItemInfo item, ComponentName name);
}
