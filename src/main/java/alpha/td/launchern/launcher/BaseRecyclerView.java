package alpha.td.launchern.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that keeps the vertical delta of its last scroll step (written by
 * ScrollYListener) and, once setupScrollbar ran, shows a fast-scroll thumb that can be dragged.
 */
public abstract class BaseRecyclerView extends RecyclerView
{
	int dy;
	BaseRecyclerViewFastScrollBar scrollbar;

	public BaseRecyclerView(Context context)
	{
		this(context, null);
	}

	public BaseRecyclerView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		addOnScrollListener(new ScrollYListener(this));
	}

	/**
	 * Adds the fast-scroll thumb.
	 */
	public void setupScrollbar()
	{
		scrollbar = new BaseRecyclerViewFastScrollBar(this, getResources());
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (scrollbar != null)
		{
			scrollbar.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (scrollbar != null && scrollbar.handleTouchEvent(ev))
		{
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (scrollbar != null && scrollbar.handleTouchEvent(ev))
		{
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
