/*
 * Builds its own layout in code: a rounded, dark, translucent panel holding a brush icon and a
 * white message line. It shows that layout as a centred overlay that takes neither focus nor
 * touches. The attached flag records whether the window is currently in the window manager, so
 * show adds it only once and onHideFinished removes it only once. Before sending message 1, show
 * resets the views and cancels any running fade-out and pending handler messages 2 and 3. A second
 * call while the toast is up therefore begins the sequence again.
 */
package alpha.td.launchern.notificationtoolbar;

import alpha.td.launchern.R;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast-like window over every app that reports the result of a memory clean-up. show adds it to
 * the window manager; the handler then fades it in, keeps it 1.5 s and fades it out, and
 * onHideFinished takes the window away again. Without the overlay permission a plain Toast shows
 * the message instead.
 */
public class CleanToastView extends FrameLayout {
    /**
     * The animators change this panel's alpha; the window itself stays added until onHideFinished.
     */
    View contentView;
    TextView messageView;
    View iconView;
    Handler handler;
    private final WindowManager windowManager;
    /**
     * True from a successful addView until onHideFinished. A failed addView leaves it false, so
     * the next show tries adding again.
     */
    private boolean attached;
    private ObjectAnimator hideAnimator;

    public CleanToastView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        handler = new CleanToastHandler(this);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to px with rounding: at density 2.0, 12 dp gives (int) 24.5 = 24 px; at 1.5
        // it gives (int) 18.5 = 18 px.
        int padding = (int) (12 * density + 0.5f);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB value whose alpha byte 0xE0 makes the grey about 88% opaque.
        background.setColor(0xE0303030);
        background.setCornerRadius(8 * density);
        content.setBackgroundDrawable(background);

        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.icon_brush);
        // At density 3.0, 32 dp gives (int) 96.5 = 96 px.
        int iconSize = (int) (32 * density + 0.5f);
        content.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView message = new TextView(context);
        message.setTextColor(0xFFFFFFFF);
        message.setTextSize(14);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.leftMargin = padding;
        content.addView(message, messageParams);

        // The window is wrap-content too, so it takes the size of this panel.
        addView(content, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        contentView = content;
        messageView = message;
        iconView = icon;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void show() {
        if (!attached) {
            // API 26 and later need TYPE_APPLICATION_OVERLAY for app overlays, so TYPE_PHONE is
            // used only below that. The two flags let key and touch input pass to whatever is
            // underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.CENTER;
            try {
                // Throws without the draw-over-apps permission. The fallback Toast reuses the text
                // already in messageView, so setMessage has to come before show.
                windowManager.addView(this, params);
            } catch (RuntimeException e) {
                // No permission to draw over other apps.
                Toast.makeText(getContext(), messageView.getText(), Toast.LENGTH_SHORT).show();
                return;
            }
            attached = true;
        }
        if (hideAnimator != null) {
            // Listeners are removed before cancel because cancel reports an end to its listeners;
            // this keeps the hide listener from acting on a toast that is being shown again.
            hideAnimator.removeAllListeners();
            hideAnimator.cancel();
            hideAnimator = null;
        }
        // Drops messages 2 and 3 still pending from an earlier call, so only the sequence begun by
        // message 1 below runs.
        handler.removeMessages(2);
        handler.removeMessages(3);
        // INVISIBLE, not GONE, keeps the panel measured, so the wrap-content window keeps its size
        // while waiting for the fade-in.
        contentView.setVisibility(View.INVISIBLE);
        messageView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(1);
    }

    final void startShowAnimation() {
        contentView.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, View.ALPHA, 0f, 1f);
        animator.setDuration(300);
        animator.addListener(new CleanToastAnimatorListener(this));
        animator.start();
    }

    final void startHideAnimation() {
        // Only this branch stores its animator in hideAnimator, so show can cancel a fade-out only
        // when it runs as an ObjectAnimator.
        if (Build.VERSION.SDK_INT >= 14) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, View.ALPHA, 1f, 0f);
            animator.setDuration(300);
            animator.addListener(new CleanToastHideListener(this));
            hideAnimator = animator;
            animator.start();
        } else {
            Animation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(300);
            animation.setAnimationListener(new CleanToastAnimationListener(this));
            contentView.startAnimation(animation);
        }
    }

    /**
     * The attached guard means a repeated call, or a call after a failed show, never passes
     * removeView a window that is not added, which the window manager would reject with an
     * exception.
     */
    static void onHideFinished(CleanToastView view) {
        if (view.attached) {
            view.attached = false;
            view.windowManager.removeView(view);
        }
    }
}
