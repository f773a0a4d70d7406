/*
 * Builds the clock-style list off the main thread, then shows it in the settings grid.
 * doInBackground adds the two built-in styles. It then adds either the styles listed by the
 * installed theme package or, when that package is absent, a 'more' entry. onPostExecute, on the
 * main thread, inflates each item's preview and installs a new ClockStyleAdapter over
 * activity.items.
 */
package alpha.td.launchern.lowidget.clock;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import alpha.td.launchern.launcher.util.PremiumChecker;

import java.util.Iterator;
import java.util.List;

final class LoadThemeTask extends AsyncTask {
    final ClockSettingActivity activity;

    protected final Object doInBackground(Object... params) {
        // Each item is marked selected when its key equals the activity's current theme.
        activity.addItem(0x7f040094, "lo_clock_theme_key_default_first", TextUtils.equals(activity.currentTheme, "lo_clock_theme_key_default_first"), false);
        activity.addItem(0x7f040096, "lo_clock_theme_key_default_second", TextUtils.equals(activity.currentTheme, "lo_clock_theme_key_default_second"), false);
        if (PremiumChecker.isAppInstalled(activity, "com.kk.kkwidget.kkclockwidgettheme")) {
            // If the package is installed but its context could not be created, neither theme
            // styles nor the 'more' entry are added.
            if (activity.themeContext != null) {
                Resources resources = activity.themeContext.getResources();
                int idArrayId = resources.getIdentifier("widget_clock_style_list_id", "array", "com.kk.kkwidget.kkclockwidgettheme");
                int keyArrayId = resources.getIdentifier("widget_clock_style_list_key", "array", "com.kk.kkwidget.kkclockwidgettheme");
                if (idArrayId != 0 && keyArrayId != 0) {
                    TypedArray typedarray = resources.obtainTypedArray(idArrayId);
                    String keys[] = resources.getStringArray(keyArrayId);
                    // The id and key arrays are read as parallel lists and used only when their
                    // lengths match. For example, 5 ids and 5 keys with one id of 0 add 4 theme
                    // items, 6 items in total. 5 ids with 4 keys add none.
                    if (typedarray.length() == keys.length) {
                        for (int k = 0; k < typedarray.length(); k++) {
                            int resId = typedarray.getResourceId(k, 0);
                            if (resId != 0)
                                activity.addItem(resId, keys[k], TextUtils.equals(activity.currentTheme, keys[k]), true);
                        }

                        // TypedArrays are pooled, so each must be recycled after use.
                        typedarray.recycle();
                        return activity.items;
                    } else {
                        typedarray.recycle();
                        return activity.items;
                    }
                } else {
                    return activity.items;
                }
            } else {
                return activity.items;
            }
        } else {
            activity.addItem(0x7f040095, "lo_clock_theme_key_default_more", false, false);
        }
        return activity.items;
    }

    protected final void onPostExecute(Object obj) {
        List list = (List) obj;
        activity.progressBar.setVisibility(View.GONE);
        for (Iterator iterator = activity.items.iterator(); iterator.hasNext(); ) {
            ClockStyleItem clockstyleitem = (ClockStyleItem) iterator.next();
            // Theme-package resources are inflated with the theme context's inflater, because
            // their ids belong to that package, not to the app.
            if (clockstyleitem.fromTheme)
                clockstyleitem.view = activity.themeInflater.inflate(clockstyleitem.resId, null);
            else
                clockstyleitem.view = activity.inflater.inflate(clockstyleitem.resId, null);
        }

        if (activity.adapter != null)
            activity.adapter.release();
        activity.adapter = new ClockStyleAdapter(activity.inflater, activity.items, activity.themeInflater);
        activity.gridView.setAdapter(activity.adapter);
        super.onPostExecute(list);
    }

    private LoadThemeTask(ClockSettingActivity clocksettingactivity) {
        super();
        activity = clocksettingactivity;
    }

    LoadThemeTask(ClockSettingActivity clocksettingactivity, byte byte0) {
        this(clocksettingactivity);
    }
}
