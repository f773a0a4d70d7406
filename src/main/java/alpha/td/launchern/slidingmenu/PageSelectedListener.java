/*
 * Marks the shortcuts pager's toggle view selected while the second page (index 1) is showing and
 * unselected for any other page, so the toggle shows which page is up; scroll events are ignored.
 */
package alpha.td.launchern.slidingmenu;

import android.support.v4.view.ViewPager;
import android.view.View;

final class PageSelectedListener implements ViewPager.OnPageChangeListener {
    final ShortcutContainerView shortcuts;
    private final View indicator;

    PageSelectedListener(ShortcutContainerView shortcuts, View indicator) {
        this.shortcuts = shortcuts;
        this.indicator = indicator;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (position == 1) {
            this.indicator.setSelected(
                    true
            );
        } else {
            this.indicator.setSelected(
                    false
            );
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
