/*
 * Loads the dial and hand images for the stored clock theme into the clock view. The two built-in
 * keys map to fixed app drawables, with the second hand shown. Any other key is looked up in the
 * theme package through parallel arrays of keys, dials, and hour, minute and second hands, each
 * found by name. If that package cannot be opened, the first built-in images are applied and the
 * stored theme is reset to the first built-in key.
 */
package alpha.td.launchern.lowidget.clock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

final class ThemeImageLoader implements Runnable {
    final ClockView view;

    ThemeImageLoader(ClockView clockview) {
        super();
        view = clockview;
    }

    public final void run() {
        // The theme is read on each run, so a choice saved by the settings screen takes effect the
        // next time this runs.
        String s = SettingsPrefs.getClockTheme(view.getContext());
        if (TextUtils.equals(s, "lo_clock_theme_key_default_first")) {
            view.dialView.setImageResource(0x7f020187);
            view.hourHand.setImageResource(0x7f020188);
            view.minuteHand.setImageResource(0x7f020189);
            view.secondHand.setImageResource(0x7f02018a);
            view.setHideSecondHand(false);
            return;
        }
        if (TextUtils.equals(s, "lo_clock_theme_key_default_second")) {
            view.dialView.setImageResource(0x7f02018b);
            view.hourHand.setImageResource(0x7f02018c);
            view.minuteHand.setImageResource(0x7f02018d);
            view.secondHand.setImageResource(0x7f02018e);
            view.setHideSecondHand(false);
            return;
        }
        // From here on, every path that opens the package returns early. Only a missing package
        // reaches the fallback at the end.
        try {
            Context context = view.getContext().createPackageContext("com.kk.kkwidget.kkclockwidgettheme", Context.CONTEXT_IGNORE_SECURITY);
            if (context != null) {
                Resources resources = context.getResources();
                int keyArrayId = resources.getIdentifier("widget_clock_style_list_key", "array", "com.kk.kkwidget.kkclockwidgettheme");
                int dialArrayId = resources.getIdentifier("widget_clock_style_list_dial", "array", "com.kk.kkwidget.kkclockwidgettheme");
                int hourArrayId = resources.getIdentifier("widget_clock_style_list_hour", "array", "com.kk.kkwidget.kkclockwidgettheme");
                int minuteArrayId = resources.getIdentifier("widget_clock_style_list_minute", "array", "com.kk.kkwidget.kkclockwidgettheme");
                int secondArrayId = resources.getIdentifier("widget_clock_style_list_second", "array", "com.kk.kkwidget.kkclockwidgettheme");
                // The key, dial, hour and minute arrays are required. When any one is missing, the
                // method returns and the current images stay.
                if (dialArrayId != 0 && keyArrayId != 0 && hourArrayId != 0 && minuteArrayId != 0) {
                    String keys[] = resources.getStringArray(keyArrayId);
                    TypedArray dials = resources.obtainTypedArray(dialArrayId);
                    TypedArray hours = resources.obtainTypedArray(hourArrayId);
                    TypedArray minutes = resources.obtainTypedArray(minuteArrayId);
                    boolean noSecondHand = true;
                    // The second-hand array is optional; without it the second hand is hidden.
                    if (secondArrayId != 0) {
                        noSecondHand = false;
                    }
                    view.setHideSecondHand(noSecondHand);
                    // The static ClockView.hideSecondHand flag is read after setHideSecondHand,
                    // and it decides whether the second-hand array is opened.
                    boolean hidden = ClockView.hideSecondHand;
                    Object seconds = null;
                    if (!hidden)
                        seconds = resources.obtainTypedArray(secondArrayId);
                    // Only the key, dial, hour and minute lengths are compared; on a mismatch
                    // nothing is applied.
                    if (keys.length == dials.length() && keys.length == hours.length() && keys.length == minutes.length()) {
                        for (int index = 0; index < keys.length; index++) {
                            // Entries are matched by position. With keys a, b, c and stored key b,
                            // index 1 is used in every array. A key that is not listed leaves the
                            // images unchanged.
                            if (TextUtils.equals(s, keys[index])) {
                                view.dialView.setImageDrawable(resources.getDrawable(dials.getResourceId(index, 0)));
                                view.hourHand.setImageDrawable(resources.getDrawable(hours.getResourceId(index, 0)));
                                view.minuteHand.setImageDrawable(resources.getDrawable(minutes.getResourceId(index, 0)));
                                // Made visible first so an earlier hidden state is not kept.
                                // INVISIBLE keeps the hand's layout space.
                                view.secondHand.setVisibility(View.VISIBLE);
                                if (ClockView.hideSecondHand)
                                    view.secondHand.setVisibility(View.INVISIBLE);
                                else if (seconds != null)
                                    view.secondHand.setImageDrawable(resources.getDrawable(((TypedArray) (seconds)).getResourceId(index, 0)));
                                break;
                            }
                        }

                        // Every opened TypedArray is recycled on both paths.
                        dials.recycle();
                        hours.recycle();
                        minutes.recycle();
                        if (seconds != null)
                            ((TypedArray) (seconds)).recycle();
                        return;
                    } else {
                        dials.recycle();
                        hours.recycle();
                        minutes.recycle();
                        if (seconds != null)
                            ((TypedArray) (seconds)).recycle();
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        } catch (PackageManager.NameNotFoundException namenotfoundexception) {
            namenotfoundexception.printStackTrace();
        }
        // Reached only after NameNotFoundException. The first built-in images are shown and that
        // key is saved, so later runs take the built-in branch and skip the package lookup.
        view.dialView.setImageResource(0x7f020187);
        view.hourHand.setImageResource(0x7f020188);
        view.minuteHand.setImageResource(0x7f020189);
        view.secondHand.setImageResource(0x7f02018a);
        SettingsPrefs.setClockTheme(view.getContext(), "lo_clock_theme_key_default_first");
    }
}
