/*
 * Handles taps in the shortcut picker: the tapped entry's Intent is returned as the activity
 * result and the activity finishes, unless the entry fails a check. An entry with no Intent, a
 * Google Search or Google Now widget whose target isn't found, or the home-button replacement
 * while selected or while that setting is off, keeps the picker open instead. A blocked tap shows
 * a short toast only when home-button replacement is enabled.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.searchwidget.GoogleSearchWidgetProvider;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class ShortcutItemClickListener implements AdapterView.OnItemClickListener {

    final ShortcutActivity activity;

    ShortcutItemClickListener(ShortcutActivity pShortcutActivity)
    {
        activity = pShortcutActivity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        boolean finish = true;
        // position indexes activity.entries directly, matching the item order of
        // ShortcutListAdapter.
        ShortcutEntry entry = activity.entries.get(position);
        if (entry.intent == null)
        {
            finish = false;
        } else
        {
            if (entry.labelRes == R.string.title_google_search_widget)
            {
                if (GoogleSearchWidgetProvider.findGoogleSearch(activity) == null)
                {
                    finish = false;
                }
            } else if (entry.labelRes == R.string.title_google_now_widget)
            {
                if (GoogleSearchWidgetProvider.findGoogleNow(activity) == null)
                {
                    finish = false;
                }
            } else if (entry.labelRes == R.string.title_home_button_replacement)
            {
                // A selected replacement entry opens the premium prompt instead of returning a
                // result.
                if (entry.selected)
                {
                    PremiumChecker.showPremiumPrompt(activity);
                    finish = false;
                } else
                if (!SettingsPrefs.isHomeButtonReplacementEnabled(activity)) {
                    ShortcutActivity.promptHomeButtonReplacement(activity);
                    finish = false;
                }
            }
        }

        if (finish)
        {
            activity.setResult(Activity.RESULT_OK, entry.intent);
            activity.finish();
        } else
        if (SettingsPrefs.isHomeButtonReplacementEnabled(activity)) {
            Toast.makeText(activity, R.string.shortcuts_insufficient_level, Toast.LENGTH_SHORT).show();
        }
    }

}
