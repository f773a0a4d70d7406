package alpha.td.launchern.launcher;

import android.view.ViewGroup;

/**
 * Layout params of a page of a paged view: the pager gives every page its own width and height.
 */
class PagedViewLayoutParams extends ViewGroup.LayoutParams {

    PagedViewLayoutParams(int width, int height) {
        super(width, height);
    }
}
