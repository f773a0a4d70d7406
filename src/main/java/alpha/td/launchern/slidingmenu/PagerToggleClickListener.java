/*
 * Flips the shortcuts pager between its two pages with a smooth scroll: from page 0 to page 1, and
 * from any other page back to page 0.
 */
package alpha.td.launchern.slidingmenu;

import android.view.View;

final class PagerToggleClickListener implements View.OnClickListener {
    final ShortcutContainerView shortcuts;

    PagerToggleClickListener(ShortcutContainerView shortcuts) {
        this.shortcuts = shortcuts;
    }

    @Override
    public final void onClick(View v) {
        if (this.shortcuts.pager.getCurrentItem() == 0) {
            this.shortcuts.pager.setCurrentItem(1, true);
        } else {
            this.shortcuts.pager.setCurrentItem(0, true);
        }
    }
}
