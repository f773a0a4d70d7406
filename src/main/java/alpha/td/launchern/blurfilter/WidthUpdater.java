/*
 * Sets the arrow's width to the phone's current X translation plus half the screen width. During
 * the slide from -width/2 to 0, the arrow grows from 0 to half the screen. The arrow's parent must
 * give it RelativeLayout.LayoutParams.
 */
package alpha.td.launchern.blurfilter;

import android.widget.RelativeLayout;

final class WidthUpdater implements Runnable {

	private final int width;
	final TeachingView teachingView;

	WidthUpdater(TeachingView teachingview, int i) {
		teachingView = teachingview;
		width = i;
			
	}

	public final void run() {
		RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) teachingView.arrowImage.getLayoutParams();
		layoutparams.width = (int) teachingView.phoneImage.getTranslationX() + width / 2;
		teachingView.arrowImage.setLayoutParams(layoutparams);
	}
}
