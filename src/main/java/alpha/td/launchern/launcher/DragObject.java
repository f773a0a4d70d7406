package alpha.td.launchern.launcher;

/**
 * What a drop target learns about the drag in progress: the touch point, where the touch sits
 * inside the dragged image, the image itself, where the drag started and what is dragged.
 */
public class DragObject {

    public int x;
    public int y;
    /** Touch point inside the drag view. */
    public int xOffset;
    public int yOffset;
    /** True once the drag has ended (drop or cancel). */
    public boolean dragComplete;
    /** A target that animates the drag view itself sets these, so the controller leaves it. */
    public boolean deferDragViewCleanup;
    public boolean deferDragViewCleanupPostAnimation;
    public boolean needsCleanup;
    public DragView dragView;
    public DragSource dragSource;
    public Object dragInfo;
    /** Run when the drop has been placed. */
    public Runnable completion;
}
