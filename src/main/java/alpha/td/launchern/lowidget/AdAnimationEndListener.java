/*
 * Handles the end of ClearAdDialogActivity's animation: after handleAnimationEnd, on every tenth
 * clean count (0, 10, 20 and so on) with an offer available, it inflates and binds the offer
 * layout, makes its close button finish the activity and slides resultView up to reveal it.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.RelativeLayout;

import com.tracking.analytics.ActivityTracker;

/**
 * 动画结束
 */
final class AdAnimationEndListener extends AnimatorListenerAdapter
{
	final ClearAdDialogActivity activity;
	
	AdAnimationEndListener(ClearAdDialogActivity clearaddialogactivity)
	{
		activity = clearaddialogactivity;
	}
	
	public final void onAnimationEnd(Animator animator)
	{
		ClearAdDialogActivity.handleAnimationEnd(activity);
		/**判断广告*/
		if(ClearAdDialogActivity.cleanCount % 10 == 0 && ClearAdDialogActivity.hasAdToShow(activity))
		{
			ClearAdDialogActivity.markAdShown();
			/**填充加载广告布局*/
			activity.adLayout = (RelativeLayout)activity.getLayoutInflater().inflate(R.layout.light_weight_clear_ad_layout, null);
			// Index 0 places the offer below the views already in rootLayout, so it is uncovered
			// when resultView slides up by its measured height after a 450 ms delay.
			activity.rootLayout.addView(activity.adLayout, 0);
			ClearAdDialogActivity.bindAdView(activity);
			/**关闭按钮点击事件*/
			activity.adLayout.findViewById(R.id.close).setOnClickListener(new AdCloseClickListener(this));
			/**广告界面执行动画*/
			activity.resultView.animate().translationY(-activity.resultView.getMeasuredHeight()).setDuration(450L).setStartDelay(450L).start();
			/**Analytics统计*/
			ActivityTracker.onEvent(activity.getApplicationContext(), "cleaner_popup_ad");
		}
	}
}
