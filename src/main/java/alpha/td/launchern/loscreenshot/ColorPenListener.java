/*
 * Forwards each color reported by the color pen layout to the owning ScreenShotShow's paint view
 * as its pen color.
 */
package alpha.td.launchern.loscreenshot;

import alpha.td.launchern.loscreenshot.view.ColorChangeListener;

final class ColorPenListener implements ColorChangeListener {

    final ScreenShotShow show;

    ColorPenListener(ScreenShotShow show) {
        this.show = show;
    }
	
	@Override
    public final void onColorChanged(int color) {
        show.paintView.setPenColor(color); //传递画笔色彩
    }
}
