/*
 * Scroller whose two startScroll overloads both run for the fixed 1000 ms duration field, so any
 * duration a caller passes is ignored.
 */
package alpha.td.launchern.lowidget;

import android.content.Context;
import android.widget.Scroller;

/**
 * 自定义Scroller类
 */
public final class PicksScroller extends Scroller{

	private int duration = 1000;
	final PicksFirstView picksView;
	
	public PicksScroller(PicksFirstView view, Context context)
	{
		super(context, null);
		picksView = view;
	}
	
	/**
	 * 忽略传入时长，使用固定时长
	 */
	public final void startScroll(int startX, int startY, int dx, int dy, int duration)
	{
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
	
	public final void startScroll(int startX, int startY, int dx, int dy)
	{
		super.startScroll(startX, startY, dx, dy, duration);
	}
}
