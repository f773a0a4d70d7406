package alpha.td.launchern.draggablegridviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A grid of COLUMNS x ROWS cells per page, the pages side by side and swiped horizontally. Each
 * adapter item is one child, and child i sits in cell i. A long press lifts an item: while it is
 * dragged, the other items make room in the cell it rests over, holding it at the left or right
 * edge flips the page, and dropping it reports the move (old position, new position) to the
 * OnItemMoveListener. The pager takes every touch itself, so the item views need no listeners.
 */
public class DraggableGridViewPager extends ViewGroup
{
	private static final int COLUMNS = 4;
	private static final int ROWS = 4;
	private static final int ITEMS_PER_PAGE = COLUMNS * ROWS;

	/** Time the dragged item must rest over a cell before the other items make room. */
	private static final long REARRANGE_DELAY = 150L;
	/** Time the dragged item must be held at an edge before the page flips. */
	private static final long EDGE_HOLD_DELAY = 600L;
	private static final long ITEM_ANIMATION_DURATION = 200L;
	/** A whole page takes this long to settle; shorter distances take a share of it. */
	private static final int MAX_SETTLE_DURATION = 600;
	private static final int MIN_SETTLE_DURATION = 100;
	private static final float EDGE_WIDTH_DIP = 40f;
	/** The lifted item is drawn larger and see-through, so it stands out from the others. */
	private static final float DRAG_SCALE = 1.2f;
	private static final float DRAG_ALPHA = 0.7f;

	private Adapter adapter;
	private final DataSetObserver dataObserver = new PagerDataObserver(this);
	private PageListener pageListener;
	private AdapterView.OnItemClickListener onItemClickListener;
	private AdapterView.OnItemLongClickListener onItemLongClickListener;
	private OnItemMoveListener onItemMoveListener;

	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	private final int edgeWidth;

	private int currentPage;
	private int cellWidth;
	private int cellHeight;

	private float downX;
	private float lastX;
	/** Set while a swipe moves the pages (or a settling page was caught by a touch). */
	private boolean scrolling;

	/** The lifted item; null while no item is dragged. */
	private View draggedView;
	/** Child index (and adapter position) of the lifted item. */
	private int draggedIndex = -1;
	/** Cell the lifted item drops into. */
	private int dragSlot;
	/** Cell under the lifted item, waiting for REARRANGE_DELAY; -1 for none. */
	private int targetSlot = -1;
	/** The children in cell order while an item is dragged. */
	private final ArrayList<View> slots = new ArrayList<View>();
	/** Finger position in this view, and the finger's offset inside the lifted item. */
	private float dragX;
	private float dragY;
	private int dragOffsetX;
	private int dragOffsetY;
	/** -1 while the lifted item is held at the left edge, 1 at the right edge, else 0. */
	private int edgeDirection;

	/** A rearrange is posted and has not run yet. */
	boolean animationPending;
	private final Runnable rearrangeRunnable = new PendingAnimationRunnable(this);
	private final Runnable edgeFlipRunnable = new EdgeFlipRunnable(this);
	private final Runnable layoutRunnable = new PendingLayoutRunnable(this);

	public DraggableGridViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		scroller = new Scroller(context, new EaseOutQuintInterpolator());
		gestureDetector = new GestureDetector(context, new ItemGestureListener(this));

		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		edgeWidth = (int) (EDGE_WIDTH_DIP * context.getResources().getDisplayMetrics().density + 0.5f);

		// The lifted item is drawn last, above the others.
		setChildrenDrawingOrderEnabled(true);
	}

	public void setAdapter(Adapter adapter)
	{
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(dataObserver);

		// Views of the old adapter are not handed to the new one for reuse.
		removeAllViewsInLayout();
		this.adapter = adapter;

		if (adapter != null)
			adapter.registerDataSetObserver(dataObserver);

		syncWithAdapter(this);
	}

	public void setPageListener(PageListener listener)
	{
		pageListener = listener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		onItemClickListener = listener;
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener)
	{
		onItemLongClickListener = listener;
	}

	public void setOnItemMoveListener(OnItemMoveListener listener)
	{
		onItemMoveListener = listener;
	}

	private int getPageCount()
	{
		return Math.max(1, (getChildCount() + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE);
	}

	/**
	 * The data changed: child i shows item i again, the views already there being reused, and a
	 * drag in progress is given up. When the items no longer reach the current page, a posted
	 * layout pass moves to the last page.
	 */
	static void syncWithAdapter(DraggableGridViewPager pager)
	{
		if (pager.draggedView != null)
			pager.endDrag(false);

		Adapter adapter = pager.adapter;
		int count = adapter != null ? adapter.getCount() : 0;

		for (int i = 0; i < count; i++)
		{
			View convertView = i < pager.getChildCount() ? pager.getChildAt(i) : null;
			View view = adapter.getView(i, convertView, pager);

			if (view != convertView)
			{
				if (convertView != null)
					pager.removeViewInLayout(convertView);

				ViewGroup.LayoutParams params = view.getLayoutParams();
				if (params == null)
					params = pager.generateDefaultLayoutParams();
				pager.addViewInLayout(view, i, params, true);
			}
		}

		while (pager.getChildCount() > count)
			pager.removeViewInLayout(pager.getChildAt(pager.getChildCount() - 1));

		if (pager.currentPage >= pager.getPageCount())
			pager.post(pager.layoutRunnable);

		pager.requestLayout();
		pager.invalidate();
	}

	/**
	 * Posted after a size change, a restored state or a shrinking item count: the current page is
	 * kept within the pages and shown whole.
	 */
	static void clampCurrentPage(DraggableGridViewPager pager)
	{
		pager.scroller.abortAnimation();
		pager.currentPage = Math.max(0, Math.min(pager.currentPage, pager.getPageCount() - 1));
		pager.scrollTo(pager.currentPage * pager.getWidth(), 0);
		pager.requestLayout();
	}

	/**
	 * Runs the pending rearrange: the lifted item takes the cell it rests over, and the items
	 * between its old and new cell slide one cell towards the old one.
	 */
	static void applyRearrange(DraggableGridViewPager pager)
	{
		View dragged = pager.draggedView;
		int from = pager.dragSlot;
		int to = pager.targetSlot;
		if (dragged == null || to < 0)
			return;

		pager.slots.remove(from);
		pager.slots.add(to, dragged);

		for (int slot = Math.min(from, to); slot <= Math.max(from, to); slot++)
		{
			View child = pager.slots.get(slot);
			if (child != dragged)
				pager.moveToSlot(child, slot);
		}
	}

	/**
	 * Ends the pending rearrange: the lifted item now drops into the cell it rests over.
	 */
	static void finishRearrange(DraggableGridViewPager pager)
	{
		if (pager.draggedView != null && pager.targetSlot >= 0)
			pager.dragSlot = pager.targetSlot;

		pager.animationPending = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);

		cellWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
		cellHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom()) / ROWS;

		int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int count = getChildCount();
		for (int slot = 0; slot < count; slot++)
		{
			View child = draggedView != null ? slots.get(slot) : getChildAt(slot);

			if (child == draggedView)
				layoutDraggedView();
			else
				layoutInSlot(child, slot);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		// The scroll position of the current page changes with the width.
		if (w != oldw)
			post(layoutRunnable);
	}

	private int slotLeft(int slot)
	{
		int page = slot / ITEMS_PER_PAGE;
		int column = slot % ITEMS_PER_PAGE % COLUMNS;
		return page * getWidth() + getPaddingLeft() + column * cellWidth;
	}

	private int slotTop(int slot)
	{
		int row = slot % ITEMS_PER_PAGE / COLUMNS;
		return getPaddingTop() + row * cellHeight;
	}

	private void layoutInSlot(View child, int slot)
	{
		int left = slotLeft(slot);
		int top = slotTop(slot);
		child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
	}

	/**
	 * The lifted item follows the finger, keeping the point where it was grabbed under it.
	 */
	private void layoutDraggedView()
	{
		int left = getScrollX() + (int) dragX - dragOffsetX;
		int top = (int) dragY - dragOffsetY;
		draggedView.layout(left, top, left + draggedView.getMeasuredWidth(), top + draggedView.getMeasuredHeight());
	}

	/**
	 * Lays the child out in the cell and lets it slide there from where it is drawn now.
	 */
	private void moveToSlot(View child, int slot)
	{
		float oldX = child.getLeft() + child.getTranslationX();
		float oldY = child.getTop() + child.getTranslationY();

		layoutInSlot(child, slot);

		child.setTranslationX(oldX - child.getLeft());
		child.setTranslationY(oldY - child.getTop());
		child.animate().translationX(0f).translationY(0f).setDuration(ITEM_ANIMATION_DURATION)
				.setInterpolator(new EaseOutQuintInterpolator());
	}

	/**
	 * The cell of the current page under a point of this view, or -1 before the first layout.
	 */
	private int slotAt(float x, float y)
	{
		if (cellWidth <= 0 || cellHeight <= 0)
			return -1;

		int column = Math.max(0, Math.min((int) (x - getPaddingLeft()) / cellWidth, COLUMNS - 1));
		int row = Math.max(0, Math.min((int) (y - getPaddingTop()) / cellHeight, ROWS - 1));
		return currentPage * ITEMS_PER_PAGE + row * COLUMNS + column;
	}

	/**
	 * The index of the child under a point of this view, or -1 when the point is on no item.
	 */
	private int childIndexAt(float x, float y)
	{
		int slot = slotAt(x, y);
		if (slot < 0 || slot >= getChildCount())
			return -1;

		View child = getChildAt(slot);
		float contentX = x + getScrollX();
		if (contentX < child.getLeft() || contentX >= child.getRight() || y < child.getTop() || y >= child.getBottom())
			return -1;

		return slot;
	}

	/**
	 * Every touch goes to the pager: a swipe moves the pages, a tap or long press on an item goes
	 * to the item listeners.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);

		// Taps and long presses come back through ItemGestureListener.
		gestureDetector.onTouchEvent(event);

		float x = event.getX();
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = x;
				lastX = x;
				scrolling = false;

				// A touch catches a settling page; lifting the finger settles it again.
				if (!scroller.isFinished())
				{
					scroller.abortAnimation();
					scrolling = true;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (draggedView != null)
				{
					dragX = x;
					dragY = event.getY();
					layoutDraggedView();
					updateDragTarget();
					updateEdge();
				}
				else
				{
					if (!scrolling && Math.abs(x - downX) > touchSlop)
					{
						scrolling = true;
						lastX = x;
						getParent().requestDisallowInterceptTouchEvent(true);
					}

					if (scrolling)
					{
						int maxScroll = (getPageCount() - 1) * getWidth();
						int scrollX = Math.max(0, Math.min(getScrollX() + (int) (lastX - x), maxScroll));
						scrollTo(scrollX, 0);
						lastX = x;
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				if (draggedView != null)
				{
					endDrag(true);
				}
				else if (scrolling)
				{
					velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
					settle(velocityTracker.getXVelocity());
				}
				releaseTouch();
				break;

			case MotionEvent.ACTION_CANCEL:
				if (draggedView != null)
					endDrag(false);
				else if (scrolling)
					settle(0f);
				releaseTouch();
				break;
		}

		return true;
	}

	private void releaseTouch()
	{
		scrolling = false;
		if (velocityTracker != null)
		{
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * After a swipe: a fling goes on to the page it points at, a slow release goes to the page
	 * that shows the most.
	 */
	private void settle(float velocityX)
	{
		int width = getWidth();
		if (width == 0)
			return;

		int page;
		if (Math.abs(velocityX) > minFlingVelocity)
		{
			// The page under the left edge; a fling to the left shows the one after it.
			int leftPage = getScrollX() / width;
			page = velocityX < 0 ? leftPage + 1 : leftPage;
		}
		else
		{
			page = (getScrollX() + width / 2) / width;
		}

		snapToPage(page);
	}

	private void snapToPage(int page)
	{
		currentPage = Math.max(0, Math.min(page, getPageCount() - 1));

		if (!scroller.isFinished())
			scroller.abortAnimation();

		int width = getWidth();
		int dx = currentPage * width - getScrollX();
		if (dx == 0 || width == 0)
			return;

		int duration = Math.abs(dx) * MAX_SETTLE_DURATION / width;
		duration = Math.max(MIN_SETTLE_DURATION, Math.min(duration, MAX_SETTLE_DURATION));
		scroller.startScroll(getScrollX(), 0, dx, 0, duration);
		postInvalidateOnAnimation();
	}

	@Override
	public void computeScroll()
	{
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());

			if (draggedView != null)
			{
				layoutDraggedView();

				// The lifted item looks for its cell once the new page is in place.
				if (scroller.isFinished())
					updateDragTarget();
			}

			postInvalidateOnAnimation();
		}
	}

	void performItemClick(float x, float y)
	{
		if (scrolling || draggedView != null || onItemClickListener == null)
			return;

		int index = childIndexAt(x, y);
		if (index >= 0)
			onItemClickListener.onItemClick(null, getChildAt(index), index, adapter.getItemId(index));
	}

	/**
	 * A long press on an item is reported to the long click listener and lifts the item.
	 */
	void startDrag(float x, float y)
	{
		if (scrolling || draggedView != null)
			return;

		int index = childIndexAt(x, y);
		if (index < 0)
			return;

		View child = getChildAt(index);
		if (onItemLongClickListener != null)
			onItemLongClickListener.onItemLongClick(null, child, index, adapter.getItemId(index));

		performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		getParent().requestDisallowInterceptTouchEvent(true);

		slots.clear();
		for (int i = 0; i < getChildCount(); i++)
			slots.add(getChildAt(i));

		child.animate().cancel();
		child.setTranslationX(0f);
		child.setTranslationY(0f);

		draggedView = child;
		draggedIndex = index;
		dragSlot = index;
		targetSlot = index;
		dragX = x;
		dragY = y;
		dragOffsetX = (int) (x + getScrollX()) - child.getLeft();
		dragOffsetY = (int) y - child.getTop();

		child.animate().scaleX(DRAG_SCALE).scaleY(DRAG_SCALE).alpha(DRAG_ALPHA).setDuration(ITEM_ANIMATION_DURATION);
		invalidate();
	}

	/**
	 * Posts a rearrange when the lifted item rests over another cell of the current page; past
	 * the last item it counts as over the last one.
	 */
	private void updateDragTarget()
	{
		if (!scroller.isFinished())
			return;

		float centerX = dragX - dragOffsetX + draggedView.getMeasuredWidth() / 2f;
		float centerY = dragY - dragOffsetY + draggedView.getMeasuredHeight() / 2f;
		int slot = Math.min(slotAt(centerX, centerY), getChildCount() - 1);
		if (slot == targetSlot)
			return;

		targetSlot = slot;
		removeCallbacks(rearrangeRunnable);
		animationPending = false;

		if (slot >= 0 && slot != dragSlot)
		{
			animationPending = true;
			postDelayed(rearrangeRunnable, REARRANGE_DELAY);
		}
	}

	/**
	 * Starts or stops the edge hold as the lifted item reaches or leaves an edge that has a page
	 * behind it.
	 */
	private void updateEdge()
	{
		int direction = 0;
		if (dragX < edgeWidth && currentPage > 0)
			direction = -1;
		else if (dragX > getWidth() - edgeWidth && currentPage < getPageCount() - 1)
			direction = 1;

		if (direction == edgeDirection)
			return;

		edgeDirection = direction;
		removeCallbacks(edgeFlipRunnable);
		if (direction != 0)
			postDelayed(edgeFlipRunnable, EDGE_HOLD_DELAY);
	}

	/**
	 * The lifted item was held at an edge: the page flips, and while it stays at the edge the
	 * next flip follows after the same time.
	 */
	void flipPageAtEdge()
	{
		if (draggedView == null || edgeDirection == 0)
			return;

		// A rearrange waiting on the old page is dropped; the new page gets its own.
		removeCallbacks(rearrangeRunnable);
		animationPending = false;
		targetSlot = -1;

		snapToPage(currentPage + edgeDirection);

		edgeDirection = 0;
		updateEdge();
	}

	/**
	 * Puts the lifted item down. With commit, the children take the order the drag gave them and
	 * a changed position is reported to the move listener; without, every item goes back to its
	 * own cell.
	 */
	private void endDrag(boolean commit)
	{
		removeCallbacks(rearrangeRunnable);
		removeCallbacks(edgeFlipRunnable);
		animationPending = false;
		edgeDirection = 0;

		View dragged = draggedView;
		int from = draggedIndex;
		int to = commit ? dragSlot : draggedIndex;

		draggedView = null;
		draggedIndex = -1;
		targetSlot = -1;
		slots.clear();

		if (from != to)
		{
			detachViewFromParent(from);
			attachViewToParent(dragged, to, dragged.getLayoutParams());
		}

		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child == dragged || child.getLeft() != slotLeft(i) || child.getTop() != slotTop(i))
				moveToSlot(child, i);
		}

		dragged.animate().scaleX(1f).scaleY(1f).alpha(1f);
		requestLayout();
		invalidate();

		if (from != to && onItemMoveListener != null)
			onItemMoveListener.onMove(from, to);
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i)
	{
		if (draggedView == null || draggedIndex < 0 || draggedIndex >= childCount)
			return i;

		if (i == childCount - 1)
			return draggedIndex;

		return i < draggedIndex ? i : i + 1;
	}

	@Override
	protected Parcelable onSaveInstanceState()
	{
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.currentPage = currentPage;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		if (!(state instanceof SavedState))
		{
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPage = savedState.currentPage;
		post(layoutRunnable);
	}

	/**
	 * The current page, kept across a recreation of the screen.
	 */
	public static class SavedState extends View.BaseSavedState
	{
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		int currentPage;

		SavedState(Parcelable superState)
		{
			super(superState);
		}

		SavedState(Parcel in)
		{
			super(in);
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			super.writeToParcel(out, flags);
			out.writeInt(currentPage);
		}
	}
}
