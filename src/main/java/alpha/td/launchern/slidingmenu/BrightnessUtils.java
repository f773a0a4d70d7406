package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

/**
 * Brightness changes asked for by the sidebar's brightness toggle (broadcasts handled by
 * LauncherActionReceiver). A level is 0..255, or -1 for automatic brightness.
 */
public final class BrightnessUtils {

    private static final String TAG = "BrightnessUtils";

    private BrightnessUtils() {
    }

    /**
     * Applies a level the user chose: a manual level is set on the window of context (when it is
     * an Activity) and written as the system brightness; -1 turns automatic brightness on.
     * Without the right to write system settings only the window changes.
     */
    public static void changeBrightness(int level, Context context) {
        try {
            if (level != -1) {
                updateBrightness(level, context);
                PremiumChecker.setScreenBrightness(context.getContentResolver(), level, false);
            } else {
                PremiumChecker.setScreenBrightness(context.getContentResolver(), level, true);
            }
        } catch (SecurityException e) {
            Log.w(TAG, "system brightness not written", e);
        }
    }

    /**
     * Makes the window of context (when it is an Activity) follow a level read from the system;
     * -1 (automatic) hands the window back to the system brightness.
     */
    public static void updateBrightness(int level, Context context) {
        if (PremiumChecker.skipWindowBrightness() || !(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = level < 0
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : level / 255.0F;
        window.setAttributes(params);
    }
}
