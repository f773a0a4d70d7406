/*
 * A FrameLayout that hosts the launcher's tutorial overlay. findViews binds the child views and
 * button listeners, and startTeaching posts TeachingStarter. The runnables and listeners in this
 * package then drive each step by reading and writing this view's package fields.
 * Launcher.teachingMode is the shared switch that the view-changing steps check. dismiss clears it
 * after removing pending runnables, cancelling animations, hiding the overlay and restoring the
 * toucher setting. The constructor context must be a Launcher, because it is cast to one.
 */
package alpha.td.launchern.blurfilter;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.Launcher;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TeachingView extends FrameLayout {
    private Animation fadeOutAnimation;
    private Animation fadeInAnimation;
    Animation slideAnimation;
    public View rootView;
    /**
     * Pending steps are kept in these fields so dismiss can remove them with removeCallbacks.
     */
    Runnable hideRunnable;
    private ObjectAnimator fadeAnimator;
    ObjectAnimator moveAnimator;
    Runnable resetRunnable;
    Runnable loopRunnable;
    TextView messageText;
    Runnable replayRunnable;
    View hintLayer;
    ImageView phoneImage;
    ImageView arrowImage;
    ImageView tapImage;
    ImageView swipeImage;
    TextView titleText;
    private ImageView settingsButton;
    private ImageView helpButton;
    private ImageView closeButton;
    /**
     * Set by showText's first fade-in and cleared by ShowStepRunnable or dismiss. While it is set,
     * TeachingStarter does nothing and showText skips the title fade-in.
     */
    boolean animating;
    /** Set when a demo step of this run switched the toucher on because it was off before. */
    boolean toucherForced;
    Launcher launcher;
    WindowManager windowManager;
    /**
     * Created once, so every startTeaching posts the same object and dismiss can remove it.
     */
    Runnable startRunnable;

    /**
     * The view fields start unset. findViews must run before any step, because the steps use the
     * views directly.
     */
    public TeachingView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        animating = false;
        startRunnable = new TeachingStarter(this);
        launcher = (Launcher) context;
    }

    public TeachingView(Context context) {
        this(context, null, 0);
    }

    public TeachingView(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);
    }

    /**
     * While teaching, every touch that reaches this view is consumed.
     */
    public boolean onTouchEvent(MotionEvent motionevent) {
        if (Launcher.teachingMode)
            return true;
        else
            return super.onTouchEvent(motionevent);
    }

    /**
     * Each lookup runs only while its field is still null, so repeated calls keep the existing
     * views and do not add listeners again.
     */
    public final void findViews() {
        if (rootView == null)
            rootView = findViewById(R.id.container);
        if (messageText == null)
            messageText = (TextView) findViewById(R.id.messageText);
        if (hintLayer == null)
            hintLayer = findViewById(R.id.layer);
        if (phoneImage == null)
            phoneImage = (ImageView) findViewById(R.id.phone);
        if (arrowImage == null)
            arrowImage = (ImageView) findViewById(R.id.arrow);
        if (tapImage == null)
            tapImage = (ImageView) findViewById(R.id.tap);
        if (swipeImage == null)
            swipeImage = (ImageView) findViewById(R.id.swipe);
        if (titleText == null)
            titleText = (TextView) findViewById(R.id.titleText);
        if (windowManager == null)
            windowManager = (WindowManager) launcher.getSystemService("window");
        if (helpButton == null) {
            helpButton = (ImageView) findViewById(R.id.helpButton);
            helpButton.setOnClickListener(new HelpClickListener(this));
        }
        if (settingsButton == null) {
            settingsButton = (ImageView) findViewById(R.id.settings);
            settingsButton.setOnClickListener(new SettingsClickListener(this));
        }
        if (closeButton == null) {
            closeButton = (ImageView) findViewById(R.id.close);
            closeButton.setOnClickListener(new DismissClickListener(this));
        }
    }

    public final void startTeaching() {
        post(startRunnable);
    }

    /**
     * The teaching listener is notified first, even when teaching mode is already off.
     */
    public final void dismiss() {
        if (Launcher.hasTeachingListener)
            launcher.getTeachingListener().onTeachingEnd(true);
        // Everything below runs only during a session, so a second dismiss does nothing beyond
        // that notification.
        if (launcher != null && Launcher.teachingMode) {
            removeCallbacks(startRunnable);
            removeCallbacks(hideRunnable);
            removeCallbacks(resetRunnable);
            removeCallbacks(loopRunnable);
            removeCallbacks(replayRunnable);
            if (fadeInAnimation != null)
                fadeInAnimation.cancel();
            if (fadeOutAnimation != null)
                fadeOutAnimation.cancel();
            if (slideAnimation != null)
                slideAnimation.cancel();
            if (fadeAnimator != null)
                fadeAnimator.cancel();
            if (moveAnimator != null)
                moveAnimator.cancel();
            if (fadeInAnimation != null)
                fadeInAnimation.cancel();
            // Closes a panel menu left open by the swipe demo.
            if (launcher.panel != null && launcher.panel.isMenuShowing())
                launcher.panel.showContent(true);
            launcher.sendBroadcast(new Intent("alpha.td.launchern.toucher.ACTION_HIDE_OVERLAY"));
            // Off before the demo (or off now): the delayed runnable writes it off after one second.
            if (toucherForced || !alpha.td.launchern.launcher.setting.prefs.SettingsPrefs.isToucherEnabled(launcher)) {
                postDelayed(new SettingsDelayRunnable(this), 1000L);
            }
            // Cleared so the next session does not inherit this one's forced switch.
            toucherForced = false;

            // Returns the views to the first-screen state for the next session. Any exception
            // here, such as from views never bound by findViews, is swallowed so that teaching
            // mode is still cleared below.
            try {
                launcher.teachingContainer.setVisibility(View.GONE);
                hintLayer.setVisibility(View.INVISIBLE);
                phoneImage.setVisibility(View.GONE);
                arrowImage.setVisibility(View.GONE);
                tapImage.setVisibility(View.GONE);
                swipeImage.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                messageText.setText(R.string.start_message_line);
                rootView.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
            }
            animating = false;
            // Runnables that are already running or posted elsewhere check this flag and stop
            // changing the views.
            Launcher.teachingMode = false;
        }
    }

    final void showFinishText() {
        showText(2131624574);
    }

    /**
     * Switches to the text screen and shows the message with resource id i. The title fades in
     * only when animating is false. The message's fade-out restarts on every call. Each animation
     * is loaded once and cancelled before it is reused.
     */
    final void showText(int i) {
        if (Launcher.teachingMode) {
            hintLayer.setVisibility(View.INVISIBLE);
            phoneImage.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
            tapImage.setVisibility(View.GONE);
            swipeImage.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            messageText.setText(i);
            rootView.setVisibility(View.VISIBLE);
            if (!animating) {
                animating = true;
                if (fadeInAnimation == null)
                    fadeInAnimation = AnimationUtils.loadAnimation(launcher, R.anim.anim_in);
                else
                    fadeInAnimation.cancel();
                titleText.startAnimation(fadeInAnimation);
            }
            if (fadeOutAnimation == null)
                fadeOutAnimation = AnimationUtils.loadAnimation(launcher, R.anim.anim_out);
            else
                fadeOutAnimation.cancel();
            messageText.startAnimation(fadeOutAnimation);
        }
    }

    /**
     * Shows the phone back at its laid-out place, together with the tap and swipe images, and
     * slides the swipe image. When the slide ends, HideAnimationListener continues the sequence.
     */
    final void playSwipeAnimation() {
        if (Launcher.teachingMode) {
            rootView.setVisibility(View.GONE);
            hintLayer.setVisibility(View.GONE);
            phoneImage.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.GONE);
            tapImage.setVisibility(View.VISIBLE);
            swipeImage.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            phoneImage.setTranslationX(0.0F);
            phoneImage.setTranslationY(0.0F);
            if (slideAnimation == null)
                slideAnimation = AnimationUtils.loadAnimation(launcher, 2131034154);
            else
                slideAnimation.cancel();
            // Replaces any listener set by an earlier call.
            slideAnimation.setAnimationListener(new HideAnimationListener(this));
            swipeImage.startAnimation(slideAnimation);
        }
    }
}
