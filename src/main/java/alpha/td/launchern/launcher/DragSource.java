/*
 * Contract for a view that can start drags and be told when they move and end.
 */
package alpha.td.launchern.launcher;

public interface DragSource {

    boolean onDragStart(int x, int y, int dragAction);

    boolean isDragEnabled();

    void onDragEnd();

    void onDragMove();
}
