/*
 * Finishes the ClearAdDialogActivity, reached through the AdAnimationEndListener that attached
 * this listener to the close button.
 */
package alpha.td.launchern.lowidget;

import android.view.View;

/**
 * 关闭按钮事件
 */
final class AdCloseClickListener implements android.view.View.OnClickListener {

	final AdAnimationEndListener adListener;
	
	AdCloseClickListener(AdAnimationEndListener animationlistener)
	{
		adListener = animationlistener;
	}
	
	public final void onClick(View view)
	{
		adListener.activity.finish();
	}
}
