package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;

/**
 * The fast-scroll thumb at the right edge of a BaseRecyclerView. Its length shows how much of
 * the list is on screen and its place how far the list is scrolled. Dragging it scrolls the list
 * to the same share; while it is held it takes the full label colour, and fades back to a paler
 * one when let go.
 */
public class BaseRecyclerViewFastScrollBar
{
	private static final int FADE_DURATION = 150;
	/** Alpha of the thumb while it is not held. */
	private static final int IDLE_ALPHA = 0x70;

	final BaseRecyclerView recyclerView;
	final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Top-left corner of the thumb, in the list's coordinates. */
	final Point thumbOffset = new Point(-1, -1);
	int thumbWidth;
	int thumbHeight;

	private final int minThumbHeight;
	/** Extra width on each side of the thumb that still catches a touch. */
	private final int touchInset;
	private final RectF thumbRect = new RectF();
	private boolean dragging;
	private int touchOffsetY;
	private ValueAnimator colorAnimator;

	public BaseRecyclerViewFastScrollBar(BaseRecyclerView recyclerView, Resources res)
	{
		this.recyclerView = recyclerView;
		this.thumbWidth = dpToPx(res, 4.0f);
		this.minThumbHeight = dpToPx(res, 32.0f);
		this.touchInset = dpToPx(res, 12.0f);
		thumbPaint.setColor(idleColor());
	}

	private static int dpToPx(Resources res, float dp)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
	}

	private int activeColor()
	{
		return SettingsPrefs.getDrawerLabelColor(recyclerView.getContext()) | 0xFF000000;
	}

	private int idleColor()
	{
		int color = activeColor();
		return Color.argb(IDLE_ALPHA, Color.red(color), Color.green(color), Color.blue(color));
	}

	/** Height the thumb can move in. */
	private int getTrackHeight()
	{
		return recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom();
	}

	/**
	 * Works out the thumb's size and place; false when the whole list fits on screen.
	 */
	private boolean updateThumb()
	{
		int range = recyclerView.computeVerticalScrollRange();
		int extent = recyclerView.computeVerticalScrollExtent();
		int track = getTrackHeight();
		if (range <= extent || track <= 0)
		{
			thumbOffset.set(-1, -1);
			return false;
		}
		thumbHeight = Math.min(track, Math.max(minThumbHeight, (int) ((long) track * extent / range)));
		int offset = recyclerView.computeVerticalScrollOffset();
		int top = (int) ((long) (track - thumbHeight) * offset / (range - extent));
		thumbOffset.set(recyclerView.getWidth() - recyclerView.getPaddingRight() - thumbWidth,
				recyclerView.getPaddingTop() + Math.max(0, Math.min(top, track - thumbHeight)));
		return true;
	}

	public void draw(Canvas canvas)
	{
		if (!updateThumb())
		{
			return;
		}
		thumbRect.set(thumbOffset.x, thumbOffset.y, thumbOffset.x + thumbWidth, thumbOffset.y + thumbHeight);
		float radius = thumbWidth / 2.0f;
		canvas.drawRoundRect(thumbRect, radius, radius, thumbPaint);
	}

	/**
	 * Takes a touch that starts on the thumb and every touch after it until the finger lifts;
	 * returns whether the touch was the thumb's.
	 */
	public boolean handleTouchEvent(MotionEvent ev)
	{
		int y = (int) ev.getY();
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				if (!dragging && updateThumb() && isOnThumb((int) ev.getX(), y))
				{
					dragging = true;
					touchOffsetY = y - thumbOffset.y;
					recyclerView.stopScroll();
					if (recyclerView.getParent() != null)
					{
						recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
					}
					animateColor(activeColor());
				}
				return dragging;
			case MotionEvent.ACTION_MOVE:
				if (dragging)
				{
					scrollToThumbTop(y - touchOffsetY);
				}
				return dragging;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging)
				{
					dragging = false;
					animateColor(idleColor());
					return true;
				}
				return false;
			default:
				return dragging;
		}
	}

	private boolean isOnThumb(int x, int y)
	{
		return x >= thumbOffset.x - touchInset && x <= thumbOffset.x + thumbWidth + touchInset
				&& y >= thumbOffset.y - touchInset && y <= thumbOffset.y + thumbHeight + touchInset;
	}

	/**
	 * Scrolls the list so the thumb's top lands at the given place.
	 */
	private void scrollToThumbTop(int top)
	{
		int track = getTrackHeight();
		int range = recyclerView.computeVerticalScrollRange();
		int extent = recyclerView.computeVerticalScrollExtent();
		if (track <= thumbHeight || range <= extent)
		{
			return;
		}
		int clamped = Math.max(0, Math.min(top - recyclerView.getPaddingTop(), track - thumbHeight));
		int target = (int) ((long) (range - extent) * clamped / (track - thumbHeight));
		int delta = target - recyclerView.computeVerticalScrollOffset();
		if (delta != 0)
		{
			recyclerView.scrollBy(0, delta);
		}
		recyclerView.invalidate();
	}

	private void animateColor(int to)
	{
		if (colorAnimator != null)
		{
			colorAnimator.cancel();
		}
		colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), thumbPaint.getColor(), to);
		colorAnimator.setDuration(FADE_DURATION);
		colorAnimator.addUpdateListener(new FastScrollFadeListener(this));
		colorAnimator.start();
	}
}
