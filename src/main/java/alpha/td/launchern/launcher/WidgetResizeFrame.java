/*
 * Draws a resize outline with four edge handles around a widget in a CellLayout, and turns edge
 * drags into whole-cell changes of the widget's position and span. hitTestEdges picks the grabbed
 * edges and snapshots the frame's bounds. moveDrag clamps the drag against that snapshot, resizes
 * the frame through its DragLayer params and calls commitResize. commitResize turns pixels into
 * cell increments and asks the CellLayout to make room. beginDrag carries earlier span changes
 * into pixel offsets, refreshLayout makes a final commit, and updateFrame re-fits the frame around
 * the widget.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class WidgetResizeFrame extends DragFrame {
  /**
   * Single shared scratch rect; updateWorkspaceRect overwrites it for every instance.
   */
  private static Rect sTempRect;

  private Launcher launcher;

  private CellLayout cellLayout;
  /**
   * extraTop is the frame's overflow above the drag layer, 0 or positive. extraBottom is the
   * overflow below, stored as 0 or negative. Both widen the matching touch zone in hitTestEdges.
   */
  private int extraTop;
  private int extraBottom;
  private ImageView leftHandle;
  private ImageView rightHandle;
  private int slopPx;
  private ImageView topHandle;
  private int touchSlopPx;
  private View dragView;
  private DragLayer dragLayer;

/**
 * Frame bounds captured in hitTestEdges; the drag is measured against these rather than against
 * the live values.
 */
private int frameLeft;
private int frameTop;
private int measuredWidth;
private int measuredHeight;


private int insetLeft;
private int insetTop;
private int insetRight;
private int insetBottom;

private int dragY;
private int dragX;

private boolean hitLeft;
private boolean hitTop;
private boolean hitRight;
private boolean hitBottom;


final int animDurationMs;

final float minRatio;

final int handleDp;


  /**
   * Earlier span changes, in pixels and in cells. spanDelta is signed like the drag, so it is
   * negative for growth to the left or top.
   */
  private int pixelOffsetX;
  private int pixelOffsetY;
  private int spanDeltaX;
  private int spanDeltaY;
  /**
   * Per-axis direction for createAreaForResize: -1 for left or top, 1 for right or bottom, 0 for
   * none. lastDirs keeps the values from the last live step.
   */
  int[] dirs = new int[2];
  
  private ImageView bottomHandle;
  private int minCellHeight;
  private int minCellWidth;
  int[] lastDirs = new int[2];

  final float snapThreshold;

  static {
    sTempRect = new Rect();
  }

  int[] location = new int[2];

  public WidgetResizeFrame(Context context, View dragView, CellLayout cellLayout,
      DragLayer dragLayer) {
    super(context);
    extraTop = 0;
    extraBottom = 0;
    this.animDurationMs = 150;

    this.minRatio = 0.0f;

    this.handleDp = 24;

    this.snapThreshold = 0.66f;

    this.launcher = ((Launcher) context);
    this.cellLayout = cellLayout;
    this.dragView = dragView;
    this.dragLayer = dragLayer;

    // Initialize our cached state for this widget
    try {
      // Any exception here, such as a tag that is not a CustomWidgetInfo, falls back to a minimum
      // span of 1 by 1.
      Point span = ItemSpanResolver.getMinSpan(((CustomWidgetInfo) dragView.getTag()).provider);
      minCellWidth = span.x;
      minCellHeight = span.y;
    } catch (Exception e) {
      minCellWidth = 1;
      minCellHeight = 1;
    }
    setBackgroundResource(R.drawable.widget_resize_outline_holo);
    setPadding(0, 0, 0, 0);

    leftHandle = new ImageView(context);
    leftHandle.setImageResource(R.drawable.widget_resize_handle_left_holo);
    // The gravities are 19 = CENTER_VERTICAL|LEFT, 21 = CENTER_VERTICAL|RIGHT,
    // 49 = CENTER_HORIZONTAL|TOP and 81 = CENTER_HORIZONTAL|BOTTOM.
    addView(leftHandle, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 19));
    rightHandle = new ImageView(context);
    rightHandle.setImageResource(R.drawable.widget_resize_handle_right_holo);
    addView(rightHandle, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 21));
    topHandle = new ImageView(context);
    topHandle.setImageResource(R.drawable.widget_resize_handle_top_holo);
    addView(topHandle, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 49));
    bottomHandle = new ImageView(context);
    bottomHandle.setImageResource(R.drawable.widget_resize_handle_bottom_holo);
    addView(bottomHandle, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 81));

    Rect localRect = new Rect(0, 0, 0, 0);
    insetLeft = localRect.left;
    insetTop = localRect.top;
    insetRight = localRect.right;
    insetBottom = localRect.bottom;
    
    // this is the distance from the edge of the dragView where we will respond
    // to this touch event
    slopPx = (int) Math.ceil(this.launcher.getResources()
        .getDisplayMetrics().density * handleDp);

    // For example, density 2.0 gives slopPx ceil(48.0) = 48 and a touch zone of 96 pixels per
    // edge.
    touchSlopPx = 2*slopPx;

    this.cellLayout.prepareResize(this.dragView);
  }

  /**
   * Flags each edge whose zone holds the frame-relative point. Several edges can be flagged at
   * once, such as left and right on a narrow frame. Bounds are snapshotted on every call, but
   * handle alphas change only on a hit.
   */
  @Override
  public final boolean hitTestEdges(int i, int j)
  {
    boolean flag = false;
    boolean bool;
    if (i < touchSlopPx)
      bool = true;
    else
      bool = false;
    hitLeft = bool;

    if (i > getWidth() - touchSlopPx)
      bool = true;
    else
      bool = false;
    hitRight = bool;

    if (j < touchSlopPx + extraTop)
      bool = true;
    else
      bool = false;
    hitTop = bool;

    if (j > getHeight() - touchSlopPx + extraBottom)
      bool = true;
    else
      bool = false;

    hitBottom = bool;
    if ((hitLeft) || (hitRight) || (hitTop) || (hitBottom))
      flag = true;

    measuredWidth = getMeasuredWidth();
    measuredHeight = getMeasuredHeight();

    frameLeft = getLeft();
    frameTop = getTop();

    // only the handles of the touched edges stay visible
    if (flag) {
  	  if(hitLeft)
  	  {
  		  leftHandle.setAlpha(1f);
  	  }
  	  else
  	  {
  		  leftHandle.setAlpha(0f);
  	  }
  	  
  	  if(hitRight)
  	  {
  		  rightHandle.setAlpha(1f);
  	  }
  	  else
  	  {
  		  rightHandle.setAlpha(0f);
  	  }
  	  
  	  if(hitTop)
  	  {
  		  topHandle.setAlpha(1f);
  	  }
  	  else
  	  {
  		  topHandle.setAlpha(0f);
  	  }
  	  
  	  if(hitBottom)
  	  {
  		  bottomHandle.setAlpha(1f);
  	  }
  	  else
  	  {
  		  bottomHandle.setAlpha(0f);
  	  }
    }

    return flag;
  }

  @Override
  public final void clampDrag(int i, int j) {
    // Left edge example: frameLeft 30, width 400 and touchSlopPx 96 keep dragX between -30 (the
    // layer's left side) and 208 (a frame no narrower than 192). Right, top and bottom follow the
    // same pattern.
    if (hitLeft) {
      dragX = Math.max(-frameLeft, i);
      dragX = Math.min(measuredWidth - 2 * touchSlopPx, this.dragX);
     
    } else if (hitRight) {
      dragX = Math.min(dragLayer.getWidth() - (frameLeft + measuredWidth), i);
      dragX = Math.max(-measuredWidth + 2 * touchSlopPx, dragX);
    }

    if (hitTop) {
      dragY = Math.max(-frameTop, j);
      dragY = Math.min(measuredHeight - 2 * touchSlopPx, this.dragY);
    } else if (hitBottom) {
      dragY = Math.min(dragLayer.getHeight() - (frameTop + measuredHeight), j);
      dragY = Math.max(-measuredHeight + 2 * touchSlopPx, dragY);
    }
  }

  @Override
  public final void moveDrag(int i, int j) {
    clampDrag(i, j);

    DragLayer.LayoutParams localLayoutParams = (DragLayer.LayoutParams) getLayoutParams();

    // x moves by dragX while width shrinks by the same amount, so the right edge stays put; the
    // top edge works the same way with y and height.
    if (hitLeft) {
      localLayoutParams.x = (frameLeft + dragX);
      localLayoutParams.width = (measuredWidth - dragX);
    } else if (hitRight) {
      localLayoutParams.width = (measuredWidth + dragX);
    }

    if (hitTop) {
      localLayoutParams.y = (frameTop + dragY);
      localLayoutParams.height = (measuredHeight - this.dragY);
    } else if (hitBottom) {
      localLayoutParams.height = (measuredHeight + dragY);
    }
    commitResize(false);
    requestLayout();
  }

  // Turns the dragged distance into whole cell span changes and applies them to the widget
  private void commitResize(boolean finish)
  {
    // Cell pitch includes the gap. Adding pixelOffsetX and subtracting spanDeltaX leaves only the
    // part not yet applied. For example, pitch 100, dragX 170 and no earlier change give 1.7
    // cells, which passes 0.66 and rounds to 2.
    int cellWidth = this.cellLayout.getCellWidth() + this.cellLayout.getWidthGap();
    int cellHeight = this.cellLayout.getCellHeight() + this.cellLayout.getHeightGap();
    int totalX = this.dragX + this.pixelOffsetX;
    int totalY = this.dragY + this.pixelOffsetY;
    float spanDx = 1.0F * totalX / cellWidth - this.spanDeltaX;
    float spanDy = 1.0F * totalY / cellHeight - this.spanDeltaY;
    int hSpanInc = 0;
    int vSpanInc = 0;
    int countX = this.cellLayout.getCountX();
    int countY = this.cellLayout.getCountY();
    // From above 0.66 up to 1.5 cells, Math.round gives 1, so a span steps once about two thirds
    // of a cell has been dragged.
    if (Math.abs(spanDx) > this.snapThreshold)
    {
        hSpanInc = Math.round(spanDx);
    }
    if (Math.abs(spanDy) > this.snapThreshold)
    {
        vSpanInc = Math.round(spanDy);
    }
    // A live step with no whole-cell change stops here; a final commit always continues.
    if ((!finish) && (hSpanInc == 0) && (vSpanInc == 0))
      return;
    
    CellLayout.LayoutParams localLayoutParams = (CellLayout.LayoutParams)this.dragView.getLayoutParams();
    int spanX = localLayoutParams.cellHSpan;
    int spanY = localLayoutParams.cellVSpan;
    int cellX;
    if (localLayoutParams.useTmpCoords)
      cellX = localLayoutParams.tmpCellX;
    else
      cellX = localLayoutParams.cellX;
    int cellY;
    if (localLayoutParams.useTmpCoords)
      cellY = localLayoutParams.tmpCellY;
    else
      cellY = localLayoutParams.cellY;
    int hSpanDelta = 0;
    int vSpanDelta = 0;
    int cellXInc = 0;
    int cellYInc = 0;
    // Left edge: the start cell moves by the increment, but not before column 0 and not so far
    // that the span drops below minCellWidth. The span grows by the opposite amount. For example,
    // cellX 2, span 2, min 1 and increment -1 give cellX 1, span 3 and hSpanDelta -1.
    if (this.hitLeft)
    {
      int maxInc = Math.max(-cellX, hSpanInc);
      cellXInc = Math.min(localLayoutParams.cellHSpan - this.minCellWidth, maxInc);
      int limitedInc = Math.min(cellX, hSpanInc * -1);
      hSpanInc = Math.max(-(localLayoutParams.cellHSpan - this.minCellWidth), limitedInc);
      hSpanDelta = -hSpanInc;
    }
    else if (this.hitRight)
    {
      // Right edge: growth stops at the last column, so countX 4, cellX 1 and span 2 allow 1 more
      // column. Shrinking stops at minCellWidth. Rows mirror this below.
      int limitedInc = Math.min(countX - (cellX + spanX), hSpanInc);
      hSpanInc = Math.max(-(localLayoutParams.cellHSpan - this.minCellWidth), limitedInc);
      hSpanDelta = hSpanInc;
    }
    if (this.hitTop)
    {
      int maxInc = Math.max(-cellY, vSpanInc);
      cellYInc = Math.min(localLayoutParams.cellVSpan - this.minCellHeight, maxInc);
      int limitedInc = Math.min(cellY, vSpanInc * -1);
      vSpanInc = Math.max(-(localLayoutParams.cellVSpan - this.minCellHeight), limitedInc);
      vSpanDelta = -vSpanInc;
    }
    else if (this.hitBottom)
    {
      int limitedInc = Math.min(countY - (cellY + spanY), vSpanInc);
      vSpanInc = Math.max(-(localLayoutParams.cellVSpan - this.minCellHeight), limitedInc);
      vSpanDelta = vSpanInc;
    }
    this.dirs[0] = 0;
    this.dirs[1] = 0;
    if ((this.hitLeft) || (this.hitRight))
    {
      spanX = hSpanInc + spanX;
      cellX = cellXInc + cellX;
      if (hSpanDelta != 0)
        this.dirs[0] = this.hitLeft ? -1 : 1;
    }
    if ((this.hitTop) || (this.hitBottom))
    {
      spanY = vSpanInc + spanY;
      cellY += cellYInc;
      if (vSpanDelta != 0)
        this.dirs[1] = this.hitTop ? -1 : 1;
    }
    if ((!finish) && (vSpanDelta == 0) && (hSpanDelta == 0))
      return;

    // The final commit reuses the last live step's directions, since its own increments are often
    // 0.
    if (finish)
    {
      this.dirs[0] = this.lastDirs[0];
      this.dirs[1] = this.lastDirs[1];
    }
    else
    {
      this.lastDirs[0] = this.dirs[0];
      this.lastDirs[1] = this.dirs[1];
    }
    // The temporary cell, spans and deltas are stored only when the cell layout makes room; the
    // widget is relaid out either way.
    if (this.cellLayout.createAreaForResize(cellX, cellY, spanX, spanY, this.dragView, this.dirs, finish))
    {
      localLayoutParams.tmpCellX = cellX;
      localLayoutParams.tmpCellY = cellY;
      localLayoutParams.cellHSpan = spanX;
      localLayoutParams.cellVSpan = spanY;
      this.spanDeltaY += vSpanDelta;
      this.spanDeltaX += hSpanDelta;
      if (!finish)
        updateWorkspaceRect(this.dragView, this.launcher, spanX, spanY);
    }
    this.dragView.requestLayout();
  }

  
  /**
   * Applies the widget padding mode from settings: 1 clears left and right, 2 clears top and
   * bottom, and 3 clears all. It then fills the shared scratch rect. Each side is one padding
   * times the span, plus the opposite padding times span minus 1, divided by density. For example,
   * 8 and 8 with spanX 3 and density 2 give (24 + 16) / 2 = 20.
   */
  static void updateWorkspaceRect(View v, Launcher launcher, int spanX, int spanY){
	  switch (SettingsPrefs.getWidgetPaddingMode(launcher)) {
	  case 1:
		  v.setPadding(0, v.getPaddingTop(), 0, v.getPaddingBottom());
		  break;
	  case 2:
		  v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), 0);
		  break;
	  case 3:
		  v.setPadding(0, 0, 0, 0);
		  break;
	  default:
		  break;
	  }

      	Rect mWorkspaceRect =  sTempRect ;
      	if(mWorkspaceRect == null){
      		mWorkspaceRect = new Rect();
      	}

      	Rect mOldPadding = Workspace.getWidgetPadding(launcher,0);
		Rect	mNewPadding = Workspace.getWidgetPadding(launcher,1);
      final float density = launcher.getResources().getDisplayMetrics().density;
         
         	mWorkspaceRect.set((int)((mNewPadding.left * spanX + mNewPadding.right * (spanX - 1)) / density),
      			 (int)((mOldPadding.bottom * (spanY - 1) + mOldPadding.top * spanY) / density),
      			 (int)((mOldPadding.left * spanX + mOldPadding.right * (spanX - 1)) / density),
      			 (int)((mNewPadding.bottom * (spanY - 1) + mNewPadding.top * spanY) / density));
  }
  

  @Override
  public final void refreshLayout() {
    // finish true runs even without a whole-cell change and reuses lastDirs.
    commitResize(true);
    requestLayout();
  }

  @Override
  public final void beginDrag() {
    int cellWidth = cellLayout.getCellWidth() + cellLayout.getWidthGap();
    int cellHeight = cellLayout.getCellHeight() + cellLayout.getHeightGap();

    // For example, pitch 100 and spanDeltaX -1 give pixelOffsetX -100, so a fresh drag starting at
    // 0 lines up with the cells already moved.
    pixelOffsetX = (cellWidth * spanDeltaX);
    pixelOffsetY = (cellHeight * spanDeltaY);

    dragX = 0;
    dragY = 0;

    // Posted, so the animated re-fit runs after the current call returns.
    post(new DelayedLayoutRunnable(this));
  }

  @Override
  public final void updateFrame(boolean animate) {
	  DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();

	  // The frame is the widget plus slopPx on each side: a 300 by 200 widget with slopPx 48 gives
	  // a 396 by 296 frame.
	  int w = dragView.getWidth() + 2 * slopPx - insetLeft - insetRight;
	  int h = dragView.getHeight() + 2 * slopPx - insetTop - insetBottom;

	  location[0] = dragView.getLeft();
	  location[1] = dragView.getTop();

	  dragLayer.getLocationInDragLayer(cellLayout.getChildContainer(), location);
	  int x = location[0] - slopPx + insetLeft;
	  int y = location[1] - slopPx + insetTop;

	  // check if the resize frame exceeds the dragLayer top, save the extra height
	  if (y < 0) {
		  extraTop = (-y);
	  } else {
		  extraTop = 0;
	  }

	  // check if the resize frame exceeds the dragLayer bottom, save the extra height
	  if (y + h > dragLayer.getHeight()) {
		  extraBottom = (-(y + h - dragLayer.getHeight()));
	  } else {
		  extraBottom = 0;
	  }

	  // Without animation, the params are set at once and all four handles become fully visible.
	  if (!animate) {
		  lp.width = w;
		  lp.height = h;
		  lp.x = x;
		  lp.y = y;
		  leftHandle.setAlpha(1f);
		  rightHandle.setAlpha(1f);
		  topHandle.setAlpha(1f);
		  bottomHandle.setAlpha(1f);
		  requestLayout();

	  } else {
		  // Animating the params' fields alone does not move the view, so LayoutUpdateListener
		  // requests a layout on each frame. All parts run together for 150 ms.
		  ObjectAnimator width = AnimatorFactory.ofPropertyValuesHolder(lp, this,
				  new PropertyValuesHolder[] { 
				  PropertyValuesHolder.ofInt("width", 
						  new int[] {lp.width, w }), PropertyValuesHolder.ofInt("height", 
								  new int[] { lp.height, h }), PropertyValuesHolder.ofInt("x",
										  new int[] { lp.x, x }), 
										  PropertyValuesHolder.ofInt("y", new int[] { lp.y, y }) });
		  ObjectAnimator left = AnimatorFactory.ofFloat(leftHandle, "alpha", new float[] {1f });
		  ObjectAnimator right = AnimatorFactory.ofFloat(rightHandle, "alpha", new float[] {1f });
		  ObjectAnimator top = AnimatorFactory.ofFloat(topHandle, "alpha", new float[] {1f });
		  ObjectAnimator bottom = AnimatorFactory.ofFloat(bottomHandle, "alpha", new float[] { 1f });

		  width.addUpdateListener(new LayoutUpdateListener(this));

		  AnimatorSet set = AnimatorFactory.createAnimatorSet();
		  set.playTogether(width, left, right, top, bottom);
		  set.setDuration(150L);
		  set.start();

	  }
  }
}
