/*
 * Keeps the page dots in step with a ViewPager: on each selection the dot at the selected index
 * gets points_1 and every other dot points_0.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.R;

import android.widget.ImageView;

final class PicksPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener{
	
	final PicksFirstView picksView;
	
	PicksPageListener(PicksFirstView view)
	{
		picksView = view;
	}
	
	public final void onPageSelected(int i)
	{
		// Expects one ImageView child per page, in page order; another child type fails the cast.
		for(int j = 0; j < picksView.indicatorLayout.getChildCount(); j++)
		{
			/**动态为ImageView子控件设置样式*/
			ImageView imgview = (ImageView)picksView.indicatorLayout.getChildAt(j);
			if(j == i)
			{
				imgview.setImageResource(R.drawable.points_1);
			} else
			{
				imgview.setImageResource(R.drawable.points_0);
			}
		}
	}
	
	public final void onPageScrolled(int i, float f, int j)
	{
	}
	
	public final void onPageScrollStateChanged(int i)
	{
	}
}
