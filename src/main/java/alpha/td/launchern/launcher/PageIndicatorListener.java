package alpha.td.launchern.launcher;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/**
 * Keeps two indicator dots in step with the pager by swapping their images.
 */
final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    final Launcher launcher;
    private final ImageView dotFirst;
    private final ImageView dotSecond;

    PageIndicatorListener(Launcher launcher, ImageView dotFirst, ImageView dotSecond) {
        this.launcher = launcher;
        this.dotFirst = dotFirst;
        this.dotSecond = dotSecond;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Not used
    }

    @Override
    public final void onPageSelected(int position) {
        // Only pages 0 and 1 are handled. Any other position leaves both dots unchanged, and each
        // switch swaps the two images between the dots.
        switch (position) {
            case 0:
                dotFirst.setImageResource(2130837797);
                dotSecond.setImageResource(2130837798);
                break;
            case 1:
                dotFirst.setImageResource(2130837798);
                dotSecond.setImageResource(2130837797);
                break;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Not used
    }
}
