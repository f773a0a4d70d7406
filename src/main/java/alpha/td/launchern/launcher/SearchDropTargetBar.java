package alpha.td.launchern.launcher;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The bar at the top of the home screen: the search bar, and in its place while an item is
 * dragged the drop targets (remove, app info, edit), each in a container of its own that the
 * target shows or hides for the drag.
 */
public class SearchDropTargetBar extends FrameLayout implements DragController.DragListener {

    private static final int TRANSITION_DURATION = 200;

    private View searchBar;
    private View dropTargetBar;

    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchBar = findViewById(R.id.search_bar);
        dropTargetBar = findViewById(R.id.drop_target_bar);
        dropTargetBar.setAlpha(0f);
        dropTargetBar.setVisibility(INVISIBLE);
    }

    /**
     * The bar and every drop target in it hear of the drags; the targets take drops.
     */
    void setup(DragController dragController) {
        dragController.addDragListener(this);
        addTargets((ViewGroup) dropTargetBar, dragController);
    }

    private void addTargets(ViewGroup group, DragController dragController) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ButtonDropTarget) {
                dragController.addDragListener((ButtonDropTarget) child);
                dragController.addDropTarget((ButtonDropTarget) child);
            } else if (child instanceof ViewGroup) {
                addTargets((ViewGroup) child, dragController);
            }
        }
    }

    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {
        dropTargetBar.setVisibility(VISIBLE);
        fade(dropTargetBar, 1f);
        fade(searchBar, 0f);
    }

    @Override
    public void onDragEnd() {
        fade(dropTargetBar, 0f);
        fade(searchBar, 1f);
    }

    private void fade(View view, float alpha) {
        view.setLayerType(LAYER_TYPE_HARDWARE, null);
        ObjectAnimator animator = AnimatorFactory.ofFloat(view, "alpha", alpha);
        animator.setDuration(TRANSITION_DURATION);
        animator.addListener(new HardwareLayerResetListener(this, view));
        animator.start();
    }
}
