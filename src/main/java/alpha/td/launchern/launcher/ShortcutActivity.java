package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * The shortcuts the launcher offers (Google search, Google Now, home button replacement), as a
 * list. Picking one returns the standard shortcut result (EXTRA_SHORTCUT_INTENT, _NAME,
 * _ICON_RESOURCE) to the caller: the home screen's "add shortcut" action or any app that asks with
 * CREATE_SHORTCUT.
 */
public class ShortcutActivity extends ListActivity {

    final ArrayList<ShortcutEntry> entries = new ArrayList<ShortcutEntry>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving without a pick hands back no shortcut.
        setResult(RESULT_CANCELED);

        entries.add(new ShortcutEntry(this, this, R.drawable.avd_search_view_two_white_24, "google_search",
                R.string.title_google_search_widget));
        entries.add(new ShortcutEntry(this, this, R.drawable.discover_default, "google_now",
                R.string.title_google_now_widget));
        // Marked while the premium key is missing: picking it then shows the premium prompt.
        boolean premium = PremiumChecker.isPremium(this, "alpha.td.launchern.prime", "alpha.td.launchern.PREMIUN_KEY");
        entries.add(new ShortcutEntry(this, this, "home_button", !premium));

        setListAdapter(new ShortcutListAdapter(this, (byte) 0));
        getListView().setOnItemClickListener(new ShortcutItemClickListener(this));
    }

    /**
     * Asks the user to turn the home button replacement on; the button opens the gesture and home
     * button settings.
     */
    static void promptHomeButtonReplacement(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_home_button_replacement)
                .setPositiveButton(R.string.string_7f0e0306, new HomeButtonPrefClickListener(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
