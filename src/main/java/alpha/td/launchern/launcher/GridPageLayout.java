/*
 * Grid page for settings screens that stores a column and row count, runs an optional callback
 * after each layout pass and can be emptied for reuse through reset. The callback is dropped on
 * detach and on reset, so a caller must set it again after either. Touches are claimed over the
 * area down to the bottom of the last child.
 */
package alpha.td.launchern.launcher;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.GridLayout;

public final class GridPageLayout extends GridLayout implements SettingsPageView {
	/**
	 * Kept only for getColumns and getRows; the constructor does not pass them on to GridLayout.
	 */
	private int columns;
	private int rows;
	protected String label;
	private Runnable layoutCallback;

	public GridPageLayout(Context pContext, int pColumns, int pRows) {
		super(pContext,null,0);
		columns = pColumns;
		rows = pRows;
		label = null;
	}

	final int getColumns(){return columns;}
	final int getRows(){return rows;}

	/**
	 * Removes the key listener from every direct child and leaves the children in place.
	 */
	public final void clearKeyListeners() {
		int i = getChildCount();
		for (int j = 0; j < i; j++) {
			getChildAt(j).setOnKeyListener(null);
		}
	}

	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Releasing the callback here stops a detached page from holding or running it.
		layoutCallback = null;
	}

	public final void setLayoutCallback(Runnable pRunnable) {
		layoutCallback = pRunnable;
	}

	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (layoutCallback != null) {
			// Runs after super.onLayout so the callback sees the children at their laid-out
			// positions.
			layoutCallback.run();
			return;
		}
	}

	public final boolean onTouchEvent(MotionEvent event) {
		boolean handled;
		handled = super.onTouchEvent(event);
		// Touches above the bottom of the last child are consumed.
		if (getChildCount() > 0) {
			int bottom = getChildAt(getChildCount() - 1).getBottom();
			// e.g. last child bottom at 400: a touch at y=350 is consumed even if GridLayout
			// ignored it, while one at y=450 is consumed only if super handled it; with no
			// children super's result is returned unchanged.
			if (handled || event.getY() < (float)bottom) {
				handled = true;
			} else {
				handled = false;
			}
		}
		return handled;
	}

	@Override
	public final void reset() {
		removeAllViews();
		layoutCallback = null;
		// LAYER_TYPE_NONE drops any layer the page held.
		setLayerType(LAYER_TYPE_NONE, null);
	}

	@Override
	public final int countItems(){
		return this.getChildCount();
	}

	protected final void setChildrenDrawingCacheEnabled(boolean pEnabled){
		super.setChildrenDrawingCacheEnabled(pEnabled);
	}

	protected final void setChildrenDrawnWithCacheEnabled(boolean pEnabled){
		super.setChildrenDrawnWithCacheEnabled(pEnabled);
	}

}
