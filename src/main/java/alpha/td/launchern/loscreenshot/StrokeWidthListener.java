/*
 * Converts each integer width reported by the stroke width layout to a float and sets it as the
 * paint view's stroke width.
 */
package alpha.td.launchern.loscreenshot;

import alpha.td.launchern.loscreenshot.view.StrokeWidthChangeListener;

final class StrokeWidthListener implements StrokeWidthChangeListener {

    final ScreenShotShow show;

    StrokeWidthListener(ScreenShotShow show) {
        this.show = show;
    }

    @Override
    public final void onStrokeWidthChanged(int width) {
        show.paintView.setStrokeWidth((float) width);//画笔粗细
    }
}
