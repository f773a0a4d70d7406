package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Starts the captured intent once the launch animation ends, with fallbacks on failure.
 */
final class LaunchIntentAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    private final Intent intent;

    LaunchIntentAnimatorListener(Launcher launcher, Intent intent) {
        this.launcher = launcher;
        this.intent = intent;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        boolean launched = true;
        super.onAnimationEnd(animation);
        try {
            // The startActivity overload that takes an options bundle needs API 16. Older devices
            // launch without the custom animation.
            if (Build.VERSION.SDK_INT >= 16) {
                launcher.startActivity(intent,
                        ActivityOptions.makeCustomAnimation(launcher.getApplicationContext(), 0, 2131034134).toBundle());
            } else {
                launcher.startActivity(intent);
            }
        } catch (SecurityException e) {
            // A SecurityException leads to a retry only for the system settings component, using a
            // settings action intent. Any other intent counts as failed.
            if (intent.getComponent() != null) {
                if (TextUtils.equals(intent.getComponent().flattenToString(),
                        "com.android.settings/com.android.settings.Settings")) {
                    Intent alternateIntent = new Intent("android.settings.SETTINGS");
                    alternateIntent.setFlags(270532608);
                    if (Launcher.isComponentAvailable(launcher, alternateIntent.getComponent())) {
                        launched = false;
                    } else {
                        try {
                            if (Build.VERSION.SDK_INT >= 16) {
                                launcher.startActivity(alternateIntent,
                                        ActivityOptions.makeCustomAnimation(launcher.getApplicationContext(),
                                                0, 2131034134).toBundle());
                            } else {
                                launcher.startActivity(alternateIntent);
                            }
                        } catch (Exception ex) {
                            launched = false;
                        }
                    }
                } else {
                    launched = false;
                }
            } else {
                launched = false;
            }
        } catch (ActivityNotFoundException e) {
            launched = false;
        } catch (NullPointerException e) {
            launched = false;
        }
        // A failed launch tries IntentFallbackHelper. The toast shows only when that also fails,
        // after the drag layer circle is reset to 0.
        if (!launched ? !IntentFallbackHelper.tryFallback(launcher, intent) : !launched) {
            if (launcher.dragLayer != null) {
                launcher.dragLayer.setCircleRadius(0);
            }
            Toast.makeText(launcher, 2131623989, 0).show();
        }
    }
}
