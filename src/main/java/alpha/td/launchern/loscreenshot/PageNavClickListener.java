/*
 * Maps the prev and next buttons of ScreenShotShow's page bar to undo and redo on its paint view,
 * and ignores any other view id.
 */
package alpha.td.launchern.loscreenshot;

import alpha.td.launchern.R;

import android.view.View;

final class PageNavClickListener implements View.OnClickListener {

    final ScreenShotShow show;

    PageNavClickListener(ScreenShotShow show) {
        this.show = show;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_prev:
                show.paintView.undo(); //后退一步
                break;
            case R.id.go_next:
                show.paintView.redo(); //前进一步
                break;

            default:
                break;
        }
    }
}
