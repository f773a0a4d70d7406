/*
 * Serves a fixed list of prebuilt Views to a ViewPager. Each page's view is added on instantiate,
 * returned as its own key and removed on destroy. No state is saved or restored.
 */
package alpha.td.launchern.slidingmenu;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class PagerPageAdapter extends PagerAdapter {

	List pages;
	
	public PagerPageAdapter(ArrayList list) {
		pages = new ArrayList();
		// The caller's list itself is kept, so adding to or removing from it changes getCount.
		pages = list;
	}
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}
	
	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		// Identity works here because instantiateItem returns the page view itself as the key.
		return arg0 == arg1;
	}
	
	@Override
	public final int getCount() {
		return pages.size();
	}
	
	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position));
		// View is also an Object
		return pages.get(position);
	}
	
	@Override
	public final void restoreState(Parcelable p, ClassLoader c) {
		// Nothing to do
	}
	
	@Override
	public final Parcelable saveState() {
		return null;
	}
	
	@Override
	public final void startUpdate(View arg0) {
		// Nothing to do
	}
}
