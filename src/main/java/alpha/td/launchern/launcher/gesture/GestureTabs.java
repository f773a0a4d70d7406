package alpha.td.launchern.launcher.gesture;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of tabs over a ViewPager whose pages are the pager's own children in the layout. Each
 * addTab adds a label to the tab row and makes the pager child with the given id a page, in call
 * order. A tap on a label turns to its page; the label of the current page is highlighted.
 */
public class GestureTabs extends PagerAdapter implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    private static final int SELECTED_BACKGROUND = 0xFF1565C0;
    private static final int SELECTED_TEXT = 0xFFFFFFFF;
    private static final int NORMAL_BACKGROUND = 0xFFE0E0E0;
    private static final int NORMAL_TEXT = 0xFF212121;

    private final Context context;
    private final ViewGroup tabStrip;
    private final ViewPager pager;
    private final ArrayList<View> pages = new ArrayList<View>();
    private final ArrayList<TextView> tabs = new ArrayList<TextView>();

    public GestureTabs(Context context, ViewGroup tabStrip, ViewPager pager) {
        this.context = context;
        this.tabStrip = tabStrip;
        this.pager = pager;
        pager.setAdapter(this);
        pager.addOnPageChangeListener(this);
    }

    /**
     * The page stays a child of the pager, so it can still be found by its id. All pages are kept
     * alive, so none is taken out of the pager while the user turns pages.
     */
    public void addTab(int titleResId, int contentViewId) {
        View page = pager.findViewById(contentViewId);
        if (page == null) {
            return;
        }
        pages.add(page);

        TextView tab = new TextView(context);
        tab.setText(titleResId);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setSingleLine(true);
        tab.setTag(Integer.valueOf(tabs.size()));
        tab.setOnClickListener(this);
        tabs.add(tab);
        tabStrip.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        notifyDataSetChanged();
        pager.setOffscreenPageLimit(Math.max(1, pages.size() - 1));
        highlightTab(pager.getCurrentItem());
    }

    private void highlightTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setBackgroundColor(selected ? SELECTED_BACKGROUND : NORMAL_BACKGROUND);
            tab.setTextColor(selected ? SELECTED_TEXT : NORMAL_TEXT);
        }
    }

    @Override
    public void onClick(View view) {
        pager.setCurrentItem(((Integer) view.getTag()).intValue());
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        highlightTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
