/*
 * Builds its whole view tree in code: a vertical column with the title, the message, a frame for a
 * custom view and a bar of buttons. Each part starts hidden, and its setter both fills it and
 * shows it. Setters only change text, children and visibility, so they can be called in any order.
 * The button bar appears with its first button.
 */
package alpha.td.launchern.launcher.dialog;

import alpha.td.launchern.R;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The kid zone's dialog: a title, a message or a custom view, and up to two buttons. A button is
 * shown once its listener is set; the listener does its own dismiss. The positive button says OK,
 * the negative one is the way out of the kid zone and says Unlock.
 */
public class LauncherDialog extends Dialog {
	private final TextView titleView;
	private final TextView messageView;
	private final FrameLayout customFrame;
	private final LinearLayout buttonBar;
	private final Button positiveButton;
	private final Button negativeButton;

	public LauncherDialog(Context context) {
		super(context);
		// Must come before setContentView below, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16 dp in pixels; at density 2.0 pad is 32, and each half pad is 16.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad / 2);

		titleView = new TextView(context);
		titleView.setTextSize(20);
		titleView.setPadding(0, 0, 0, pad / 2);
		titleView.setVisibility(View.GONE);
		root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		messageView = new TextView(context);
		messageView.setTextSize(16);
		messageView.setVisibility(View.GONE);
		root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		customFrame = new FrameLayout(context);
		customFrame.setVisibility(View.GONE);
		root.addView(customFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		buttonBar = new LinearLayout(context);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		buttonBar.setGravity(Gravity.END);
		buttonBar.setPadding(0, pad / 2, 0, 0);
		buttonBar.setVisibility(View.GONE);
		// The bar shows buttons in the order they are added, so Unlock sits left of OK, both
		// pushed to the right edge by the bar's gravity.
		negativeButton = addButton(context, R.string.locker_unlock_title);
		positiveButton = addButton(context, android.R.string.ok);
		root.addView(buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
	}

	private Button addButton(Context context, int label) {
		Button button = new Button(context);
		button.setText(label);
		button.setVisibility(View.GONE);
		buttonBar.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return button;
	}

	/** Dialog.setTitle(int) lands here too. */
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
		// Only null hides the title row; an empty string leaves the row visible, with its bottom
		// padding.
		titleView.setVisibility(title != null ? View.VISIBLE : View.GONE);
	}

	public void setMessage(int resId) {
		messageView.setText(resId);
		messageView.setVisibility(View.VISIBLE);
	}

	public void setCustomView(View view) {
		// Clearing the frame first means a second call replaces the earlier view rather than
		// stacking it under it.
		customFrame.removeAllViews();
		customFrame.addView(view);
		customFrame.setVisibility(View.VISIBLE);
	}

	public void setPositiveButton(View.OnClickListener listener) {
		showButton(positiveButton, listener);
	}

	public void setNegativeButton(View.OnClickListener listener) {
		showButton(negativeButton, listener);
	}

	private void showButton(Button button, View.OnClickListener listener) {
		// A null listener still shows the button; a tap then does nothing and the dialog stays
		// open.
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
		// Nothing here hides the bar or a button again once shown.
		buttonBar.setVisibility(View.VISIBLE);
	}
}
