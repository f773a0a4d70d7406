/*
 * A ViewPager whose touch interception catches any IllegalArgumentException thrown by the base
 * class, prints it, and declines to intercept rather than letting the exception propagate.
 */
package alpha.td.launchern.launcher.theme.store;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {
	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HackyViewPager(Context context) {
		super(context);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		// If the base call throws, result stays false, so the touch goes on to the child views.
		try {
			result = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return result;
	}
}
