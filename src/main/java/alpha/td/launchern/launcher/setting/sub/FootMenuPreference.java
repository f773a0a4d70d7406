/*
 * Binds up to four clickable cards in its row to separate click listeners, each holding this
 * preference, and offers static helpers that open an external page or show one of two light-themed
 * custom-view dialogs. The animation dialog posts a runnable on a Handler and gives that same
 * handler and runnable to the dialog's dismiss listener.
 */
package alpha.td.launchern.launcher.setting.sub;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FootMenuPreference extends Preference {

	public FootMenuPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public FootMenuPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onBindView(View view) {
		super.onBindView(view);
		try{
			// Each card is optional: a missing id leaves that card without a listener, and a
			// NullPointerException during binding is caught.
			LinearLayout cardView = (LinearLayout) view.findViewById(2131559017);
			if (cardView != null) {
				cardView.setOnClickListener(new FootMenuFirstClickListener(this));
			}
			cardView = (LinearLayout) view.findViewById(2131559020);
			if (cardView != null) {
				cardView.setOnClickListener(new FootMenuSecondClickListener(this));
			}
			cardView = (LinearLayout) view.findViewById(2131559023);
			if (cardView != null) {
				cardView.setOnClickListener(new FootMenuRateClickListener(this));
			}
			cardView = (LinearLayout) view.findViewById(2131559026);
			if (cardView != null) {
				cardView.setOnClickListener(new FootMenuVoteClickListener(this));
			}
		} catch (NullPointerException e) {

		}
	}

	static void openFacebookPage(FootMenuPreference preference) {
		Intent intent;
		// Prefer the Facebook app when it is installed
		if (PremiumChecker.isPackageInstalled(preference.getContext(), "com.facebook.katana")) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
			// FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET marks the opened activity to be cleared from
			// this task when the task is reset.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/samplehomeapp"));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		}
		// A failure to start, such as no app handling the intent, is caught and ignored.
		try {
			preference.getContext().startActivity(intent);
		} catch (Exception e) {

		}
	}

	static void showMessageDialog(FootMenuPreference preference, Context context) {
		// The context is cast to Activity for its inflater, so callers must pass an Activity.
		View view = ((Activity) context).getLayoutInflater().inflate(2130968717, null);
		((TextView) view.findViewById(2131558838)).setText(2131624599);
		// The dialog is shown first because the close listener needs the dialog instance; each
		// button is wired only if present.
		com.afollestad.materialdialogs.MaterialDialog dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
				.theme(com.afollestad.materialdialogs.Theme.LIGHT).customView(view).show();
		View firstButton = view.findViewById(2131558839);
		if (firstButton != null) {
			firstButton.setOnClickListener(new CloseDialogClickListener(preference, dialog));
		}
		View secondButton = view.findViewById(2131558840);
		if (secondButton != null) {
			secondButton.setOnClickListener(new FootMenuToggleClickListener(preference));
		}
	}

	static void showAnimationDialog(FootMenuPreference preference, Context context) {
		View view = ((Activity) context).getLayoutInflater().inflate(2130968816, null);
		LinearLayout layout = (LinearLayout) view.findViewById(2131559057);
		ImageView firstImage = (ImageView) view.findViewById(2131559058);
		ImageView secondImage = (ImageView) view.findViewById(2131559059);
		// The child count is taken up front and handed to the runnable together with the layout
		// and images.
		int childCount = layout.getChildCount();
		Animation animation = AnimationUtils.loadAnimation(preference.getContext(), 2131034151);
		Animation firstAnimation = AnimationUtils.loadAnimation(preference.getContext(), 2131034149);
		// Fill-after keeps each image at its end state when its animation finishes.
		firstAnimation.setFillEnabled(true);
		firstAnimation.setFillAfter(true);
		Animation secondAnimation = AnimationUtils.loadAnimation(preference.getContext(), 2131034150);
		secondAnimation.setFillEnabled(true);
		secondAnimation.setFillAfter(true);
		// Created on the calling thread, so this must run on a thread with a Looper, normally the
		// main thread.
		Handler handler = new Handler();
		FootMenuAnimationRunnable runnable = new FootMenuAnimationRunnable(preference, childCount, layout, secondImage,
				animation, firstImage, firstAnimation, secondAnimation, handler);
		com.afollestad.materialdialogs.MaterialDialog dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
				.theme(com.afollestad.materialdialogs.Theme.LIGHT).customView(view).show();
		// The dismiss listener receives the same handler and runnable that are posted below.
		dialog.setOnDismissListener(new RemoveCallbacksDismissListener(preference, handler, runnable));
		View button = view.findViewById(2131558839);
		if (button != null) {
			button.setOnClickListener(new DismissDialogClickListener(preference, dialog));
		}
		// Posted last, after the dialog is shown and its listeners are attached.
		handler.post(runnable);
	}
}
