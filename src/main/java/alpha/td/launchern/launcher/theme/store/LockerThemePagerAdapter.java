/*
 * Pager adapter whose pages are the elements of the given list, so each element must be a View. A
 * page is added to the container when it is instantiated and removed when it is destroyed.
 */
package alpha.td.launchern.launcher.theme.store;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class LockerThemePagerAdapter extends PagerAdapter
{

    final LockerThemeTabActivity activity;
    private List themes;

    public LockerThemePagerAdapter(LockerThemeTabActivity tabActivity, List list)
    {
        super();
        activity = tabActivity;
        themes = list;
    }

    public final int getCount()
    {
        return themes.size();
    }

    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        // Each page is inserted at child index 0, and the view itself is returned as the page key.
        viewgroup.addView((View)themes.get(i), 0);
        return themes.get(i);
    }

    public final boolean isViewFromObject(View view, Object obj)
    {
        // An identity test is enough because instantiateItem returns the view as its key.
        return view == obj;
    }

    public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        viewgroup.removeView((View)obj);
    }
}
