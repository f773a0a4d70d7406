/*
 * Tap handler for the hint panel that slides the whole MainView in with fadeIn, hides the hint and
 * shows the forecast panel and progress view.
 */
package alpha.td.launchern.lowidget.weather;

import android.view.View;

final class DetailsClickListener implements View.OnClickListener {
	final MainView mainView;

	DetailsClickListener(MainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public final void onClick(View v) {
		MainView.fadeIn(this.mainView);
		this.mainView.hintPanel.setVisibility(View.GONE);
		this.mainView.forecastPanel.setVisibility(View.VISIBLE);
		this.mainView.progressView.setVisibility(View.VISIBLE);
	}
}
