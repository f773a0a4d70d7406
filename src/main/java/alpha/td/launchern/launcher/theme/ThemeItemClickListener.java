/*
 * Handles a tap in the theme picker list. Either the premium prompt opens and the list stays up,
 * or the list is dismissed and the tapped ThemeItem goes to the ThemeSelectListener.
 */
package alpha.td.launchern.launcher.theme;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

final class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    final ThemePicker picker;
    private final Context context;

    private final MaterialDialog dialog;

    private final ThemeSelectListener callback;

    /**
     * Raw list shared with the adapter, so a position indexes the same ThemeItem that was drawn in
     * that row.
     */
    private final ArrayList items;

    ThemeItemClickListener(ThemePicker picker, Context context, MaterialDialog dialog, ThemeSelectListener callback, ArrayList items) {
        this.picker = picker;
        this.context = context;
        this.dialog = dialog;
        this.callback = callback;
        this.items = items;
    }

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The premium check applies only to positions above 2147483646, and only while
        // PremiumChecker reports premium as locked.
        if (position > 2147483646 && !PremiumChecker.isPremiumUnlocked(this.context, "alpha.td.launchern.prime", "alpha.td.launchern.PREMIUN_KEY")) {
            picker.showPremiumPrompt(this.context);
        } else {
            this.dialog.dismiss();
            // The item is passed untyped, matching ThemeSelectListener's Object parameter.
            callback.onThemeSelected(items.get(position));
        }
    }
}
