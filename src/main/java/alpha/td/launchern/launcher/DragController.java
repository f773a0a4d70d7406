package alpha.td.launchern.launcher;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Runs a drag on the home screen: it makes the DragView that follows the finger in the DragLayer,
 * tells the drop targets when the finger is over them and hands the drop to the one under the
 * finger. The DragLayer passes its touches here while a drag runs.
 */
public class DragController {

    /** Drag action and animation style the drawer passes to startDragAnimation. */
    public static int ANIMATION_STYLE = 0;

    /** How close to the left or right edge (px) the finger turns the workspace page. */
    private static final int SCROLL_ZONE = 20;
    private static final int SCROLL_DELAY = 500;

    /** Told when a drag starts and ends (the drop-target bar, the drop targets). */
    public interface DragListener {
        void onDragStart(DragSource source, Object info, int dragAction);

        void onDragEnd();
    }

    private final Launcher launcher;
    private final ArrayList<DropTarget> dropTargets = new ArrayList<DropTarget>();
    private final ArrayList<DragListener> listeners = new ArrayList<DragListener>();
    private final int[] coordinates = new int[2];
    private final Rect hitRect = new Rect();

    private boolean dragging;
    private DragObject dragObject;
    private DropTarget lastDropTarget;
    private int motionDownX;
    private int motionDownY;
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            turnPage();
        }
    };
    private int scrollDirection;

    public DragController(Launcher launcher) {
        this.launcher = launcher;
    }

    public boolean isDragging() {
        return dragging;
    }

    /** The drag running now, or null. */
    DragObject getDragObject() {
        return dragObject;
    }

    public void addDropTarget(DropTarget target) {
        dropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        dropTargets.remove(target);
    }

    public void addDragListener(DragListener listener) {
        listeners.add(listener);
    }

    public void removeDragListener(DragListener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts dragging v, drawn as b. The finger keeps its place inside the image: the last touch
     * down is taken relative to v's place in the drag layer. offset, when given, shifts the image
     * against v (a preview smaller than v).
     */
    public void startDrag(View v, Bitmap b, DragSource source, Object dragInfo, int dragAction,
                          Point offset, float scale) {
        DragLayer dragLayer = launcher.getDragLayer();
        int[] loc = new int[2];
        dragLayer.getLocationInDragLayer(v, loc);
        int left = loc[0] + (offset != null ? offset.x : 0);
        int top = loc[1] + (offset != null ? offset.y : 0);
        int registrationX = motionDownX - left;
        int registrationY = motionDownY - top;

        for (DragListener listener : new ArrayList<DragListener>(listeners)) {
            listener.onDragStart(source, dragInfo, dragAction);
        }

        dragging = true;
        dragObject = new DragObject();
        dragObject.dragComplete = false;
        dragObject.xOffset = registrationX;
        dragObject.yOffset = registrationY;
        dragObject.dragSource = source;
        dragObject.dragInfo = dragInfo;
        dragObject.dragView = new DragView(launcher, b, registrationX, registrationY,
                b.getWidth(), b.getHeight(), scale);
        if (offset != null) {
            dragObject.dragView.setDragOffset(new Point(offset));
        }
        launcher.dragView = dragObject.dragView;
        dragObject.dragView.showAt(motionDownX, motionDownY);
        source.onDragStart(motionDownX, motionDownY, dragAction);
        handleMove(motionDownX, motionDownY);
    }

    /** The drawer's way in: the same drag, started with its pickup animation. */
    public void startDragAnimation(View v, Bitmap b, DragSource source, Object dragInfo,
                                   int dragAction, Point offset, float scale) {
        startDrag(v, b, source, dragInfo, dragAction, offset, scale);
    }

    /** Ends the drag where it is, with no drop. */
    public void cancelDrag() {
        if (dragging) {
            if (lastDropTarget != null) {
                lastDropTarget.onDragExit();
                lastDropTarget = null;
            }
            dragObject.dragComplete = true;
            dragObject.dragSource.onDragEnd();
        }
        endDrag();
    }

    /** Called when the drop animation of v ends: v leaves the drag layer. */
    public void completeDrop(DragView v) {
        v.removeFromLayer();
        if (launcher.dragView == v) {
            launcher.dragView = null;
        }
    }

    /** Called by the DragLayer with every touch it sees; true while a drag takes the touches. */
    boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            motionDownX = (int) ev.getX();
            motionDownY = (int) ev.getY();
            lastDropTarget = null;
        } else if (dragging && (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
            // The finger went up before a move took the touches from the pressed item: the drag
            // layer does not get this event again, so the drop happens here.
            onTouchEvent(ev);
            return true;
        }
        return dragging;
    }

    boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                motionDownX = x;
                motionDownY = y;
                handleMove(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                handleMove(x, y);
                drop(x, y);
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void handleMove(int x, int y) {
        dragObject.dragView.updatePosition(x, y);
        dragObject.x = x;
        dragObject.y = y;
        DropTarget target = findDropTarget(x, y);
        if (target != lastDropTarget) {
            if (lastDropTarget != null) {
                lastDropTarget.onDragExit();
            }
            if (target instanceof ButtonDropTarget) {
                ((ButtonDropTarget) target).onDragEnter(dragObject);
            }
        }
        if (target instanceof Workspace) {
            ((Workspace) target).onDragOver(dragObject);
        }
        lastDropTarget = target;
        dragObject.dragSource.onDragMove();
        checkScrollZone(x);
    }

    /** Holding the finger at a side edge of the workspace turns the page after a short wait. */
    private void checkScrollZone(int x) {
        Workspace workspace = launcher.workspace;
        int width = launcher.getDragLayer().getWidth();
        int direction = 0;
        if (lastDropTarget == workspace && workspace != null) {
            if (x < SCROLL_ZONE) {
                direction = -1;
            } else if (x > width - SCROLL_ZONE) {
                direction = 1;
            }
        }
        if (direction != scrollDirection) {
            launcher.getDragLayer().removeCallbacks(scrollRunnable);
            scrollDirection = direction;
            if (direction != 0) {
                launcher.getDragLayer().postDelayed(scrollRunnable, SCROLL_DELAY);
            }
        }
    }

    private void turnPage() {
        if (!dragging || scrollDirection == 0) {
            return;
        }
        Workspace workspace = launcher.workspace;
        int page = workspace.getCurrentPage() + scrollDirection;
        if (page >= 0 && page < workspace.getPageCount()) {
            workspace.snapToPage(page);
        }
        scrollDirection = 0;
    }

    private void drop(int x, int y) {
        DropTarget target = findDropTarget(x, y);
        dragObject.x = x;
        dragObject.y = y;
        dragObject.dragComplete = true;
        View source = dragObject.dragSource instanceof View ? (View) dragObject.dragSource : null;
        if (target != null) {
            target.onDrop(source, dragObject, false, false);
        }
        if (lastDropTarget != null) {
            lastDropTarget.onDragExit();
            lastDropTarget = null;
        }
        dragObject.dragSource.onDragEnd();
    }

    private DropTarget findDropTarget(int x, int y) {
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = dropTargets.get(i);
            if (!target.isDropEnabled() || !(target instanceof View)) {
                continue;
            }
            if (hits((View) target, x, y)) {
                return target;
            }
            // The workspace also takes drops on the dock.
            if (target == launcher.workspace && launcher.hotseat != null && hits(launcher.hotseat, x, y)) {
                return target;
            }
        }
        return null;
    }

    private boolean hits(View view, int x, int y) {
        if (!view.isShown()) {
            return false;
        }
        coordinates[0] = 0;
        coordinates[1] = 0;
        launcher.getDragLayer().getLocationInDragLayer(view, coordinates);
        hitRect.set(coordinates[0], coordinates[1], coordinates[0] + view.getWidth(),
                coordinates[1] + view.getHeight());
        return hitRect.contains(x, y);
    }

    private void endDrag() {
        if (!dragging) {
            return;
        }
        dragging = false;
        launcher.getDragLayer().removeCallbacks(scrollRunnable);
        scrollDirection = 0;
        if (dragObject != null && !dragObject.deferDragViewCleanup
                && !dragObject.deferDragViewCleanupPostAnimation) {
            completeDrop(dragObject.dragView);
        }
        for (DragListener listener : new ArrayList<DragListener>(listeners)) {
            listener.onDragEnd();
        }
        dragObject = null;
    }
}
