/*
 * Stand-in for the list view of the pinned-section list view library (Apache-2.0,
 * de.halfbit:pinned-section-listview) that this tree carries renamed into this package; written
 * from its callers: the first-commit PinnedSectionScrollListener (the library's scroll listener,
 * which calls the members a, a(...), b() below) and HibernateActivity. The registry's AAR cannot
 * be used: its members are package-private in its own package and named otherwise.
 *
 * A ListView that draws the header of the current section (a row whose view type the
 * PinnedSectionAdapter calls pinned) over the top of the list; the next header pushes it up.
 * A tap on the drawn header clicks the header's view.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {

	/** The list's own scroll listener, called by PinnedSectionScrollListener first. */
	AbsListView.OnScrollListener a;
	private final PinnedSectionScrollListener scrollListener = new PinnedSectionScrollListener(this);
	private final DataSetObserver dataObserver = new SectionDataObserver();
	private ListAdapter observedAdapter;
	private View pinnedView;
	private int pinnedPosition = -1;
	private int translateY;
	private boolean touchOnPinned;

	public PinnedSectionListView(Context context) {
		super(context);
		super.setOnScrollListener(scrollListener);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(scrollListener);
	}

	/** Whether rows of this view type pin in the adapter (headers of a wrapping adapter unwrapped). */
	static boolean a(ListAdapter adapter, int viewType) {
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof PinnedSectionAdapter
				&& ((PinnedSectionAdapter) adapter).isPinnedViewType(viewType);
	}

	/** No header is pinned. */
	void b() {
		if (pinnedView != null) {
			pinnedView = null;
			pinnedPosition = -1;
			touchOnPinned = false;
			invalidate();
		}
	}

	/**
	 * Pins the header at sectionPosition (made anew when another one was pinned) and moves it up
	 * as far as the next visible header overlaps it.
	 */
	void a(int sectionPosition, int firstVisibleItem, int visibleItemCount) {
		if (visibleItemCount < 2) {
			b();
			return;
		}
		if (pinnedView != null && pinnedPosition != sectionPosition) {
			b();
		}
		if (pinnedView == null) {
			createPinnedView(sectionPosition);
		}
		translateY = 0;
		ListAdapter adapter = getAdapter();
		int last = Math.min(firstVisibleItem + visibleItemCount, adapter.getCount());
		for (int position = sectionPosition + 1; position < last; position++) {
			if (position > firstVisibleItem && a(adapter, adapter.getItemViewType(position))) {
				View next = getChildAt(position - firstVisibleItem);
				int overlap = getPaddingTop() + pinnedView.getHeight() - next.getTop();
				if (overlap > 0) {
					translateY = -overlap;
				}
				break;
			}
		}
		invalidate();
	}

	/** The header above fromPosition (or at it), -1 when there is none. */
	int a(int fromPosition) {
		ListAdapter adapter = getAdapter();
		if (fromPosition >= adapter.getCount()) {
			return -1;
		}
		for (int position = fromPosition; position >= 0; position--) {
			if (a(adapter, adapter.getItemViewType(position))) {
				return position;
			}
		}
		return -1;
	}

	private void createPinnedView(int position) {
		View view = getAdapter().getView(position, null, this);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
		view.measure(widthSpec, heightSpec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		pinnedView = view;
		pinnedPosition = position;
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		if (listener == scrollListener) {
			super.setOnScrollListener(listener);
		} else {
			a = listener;
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (observedAdapter != null) {
			observedAdapter.unregisterDataSetObserver(dataObserver);
		}
		observedAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		b();
		super.setAdapter(adapter);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			int saved = canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + translateY);
			canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
			pinnedView.draw(canvas);
			canvas.restoreToCount(saved);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touchOnPinned = isOnPinnedView(event.getX(), event.getY());
		}
		if (!touchOnPinned) {
			return super.dispatchTouchEvent(event);
		}
		if (action == MotionEvent.ACTION_UP) {
			touchOnPinned = false;
			if (isOnPinnedView(event.getX(), event.getY())) {
				pinnedView.performClick();
			}
		} else if (action == MotionEvent.ACTION_CANCEL) {
			touchOnPinned = false;
		}
		return true;
	}

	private boolean isOnPinnedView(float x, float y) {
		if (pinnedView == null) {
			return false;
		}
		float top = getPaddingTop() + translateY;
		return y >= top && y < top + pinnedView.getHeight()
				&& x >= getPaddingLeft() && x < getPaddingLeft() + pinnedView.getWidth();
	}

	/** A changed list makes the pinned header anew at the next scroll or layout. */
	private final class SectionDataObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			b();
		}

		@Override
		public void onInvalidated() {
			b();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pinnedView == null && getAdapter() != null && getChildCount() > 0) {
			scrollListener.onScroll(this, getFirstVisiblePosition(), getChildCount(), getAdapter().getCount());
		}
	}
}
