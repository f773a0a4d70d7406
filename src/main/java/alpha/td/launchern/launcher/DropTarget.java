/*
 * Contract for a view that accepts drops, can turn drops on or off, and is told when a drag leaves
 * it.
 */
package alpha.td.launchern.launcher;

import android.view.View;

public interface DropTarget {

    void onDrop(View source, DragObject dragObj,
                boolean accessibleDrag, boolean isFlingToDelete);

    void onDragExit();

    boolean isDropEnabled();
}
