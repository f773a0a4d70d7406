package alpha.td.launchern.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

/**
 * Base of the frames drawn around a home-screen item to resize it.
 */
public abstract class DragFrame extends FrameLayout {

    /** Set again by ResetFlagRunnable when it runs. */
    boolean flag;

    public DragFrame(Context context) {
        super(context);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Whether a touch down at (x, y), in the frame's coordinates, lies on an edge that resizes;
     * the edges hit are remembered for the drag that follows.
     */
    public abstract boolean hitTestEdges(int x, int y);

    /** Keeps the drag distance (dx, dy) inside the drag layer and above the smallest size. */
    public abstract void clampDrag(int dx, int dy);

    /** The finger moved (dx, dy) since the touch down: the frame follows it. */
    public abstract void moveDrag(int dx, int dy);

    /** The finger was lifted: the item takes its new cells for good. */
    public abstract void refreshLayout();

    /** Gets ready for the next drag and snaps the frame back to the item. */
    public abstract void beginDrag();

    /** Fits the frame around the item, animated or at once. */
    public abstract void updateFrame(boolean animate);

    /**
     * The size, in dp, of spanX by spanY cells of the home screen's current page: the smallest in
     * left and top, the largest in right and bottom (the cells are the same size in both
     * orientations here, so both pairs are equal). These are the size options an app widget is
     * bound with.
     */
    public static void computeBounds(Launcher launcher, int spanX, int spanY, Rect out) {
        int[] size = launcher.getWorkspace().estimateItemSize(spanX, spanY, false);
        float density = launcher.getResources().getDisplayMetrics().density;
        int width = (int) (size[0] / density);
        int height = (int) (size[1] / density);
        out.set(width, height, width, height);
    }
}
