/*
 * Updates the undo/redo bar of ScreenShotShow whenever the paint view reports its current and
 * total page counts, and closes both tool panels on every such change.
 */
package alpha.td.launchern.loscreenshot;

import alpha.td.launchern.loscreenshot.view.PageCountChangeListener;

import android.view.View;

final class PageCountListener implements PageCountChangeListener {

    final ScreenShotShow show;

    PageCountListener(ScreenShotShow show) {
        this.show = show;
    }

    @Override
    public final void onPageCountChanged(int curPage, int pageCount) {
        //设置画笔色彩和粗细布局隐藏
        show.colorLayout.setVisibility(View.GONE);
        show.strokeLayout.setVisibility(View.GONE);

        if (pageCount > 0) { //绘画页数不空，则显示工具栏
            show.pageBar.setVisibility(View.VISIBLE);
            // For example, page 3 of 3 disables next and enables prev, while page 0 of 2 enables
            // next and disables prev.
            if (curPage == pageCount) { //若当前页数 == 总页数，禁用前进
                show.nextButton.setEnabled(false);
            } else {
                show.nextButton.setEnabled(true);
            }
            if (curPage > 0) { //若当前页数 > 0， 设置后退有效
                show.prevButton.setEnabled(true);
            } else {
                show.prevButton.setEnabled(false);
            }
        } else { //绘画页数空，则隐藏工具栏
            show.pageBar.setVisibility(View.GONE);
        }
    }
}
