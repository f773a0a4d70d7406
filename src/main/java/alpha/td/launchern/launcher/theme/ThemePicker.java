/*
 * Builds and shows a dialog listing installed icon theme apps. showThemePicker queries the package
 * manager for activities matching five theme intents and turns each match into a ThemeItem. It
 * hands the list to ThemeListAdapter and ThemeItemClickListener, and a tap reaches the caller's
 * ThemeSelectListener. The queries run only after activateMode has set mode to 1; with the default
 * mode of 0 the dialog opens with an empty list. showPremiumPrompt is the path
 * ThemeItemClickListener takes for locked entries.
 */
package alpha.td.launchern.launcher.theme;

import alpha.td.launchern.launcher.LauncherApplication;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a dialog listing installed third-party icon theme packages.
 **/
public final class ThemePicker {
    public static int flags = 196609;
    /**
     * Set by showThemePicker and read by ThemeListAdapter when it inflates rows.
     */
    LayoutInflater inflater;

    private Context appContext;

    private int mode = 0;

    private final int maxIndex = Integer.MAX_VALUE;

    public final void activateMode() {
        this.mode = 1;
    }

    public final void showThemePicker(final Context context, final ThemeSelectListener callback) {
        // The application context is used for inflating and package queries, while the dialog
        // itself is built on the caller's context.
        appContext = LauncherApplication.getAppContext();
        this.inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PackageManager pm = appContext.getPackageManager();
        ArrayList<ThemeItem> items = new ArrayList<>(5);
        appContext.getResources();
        ThemeItem this_item;
        if (mode != 0) {
            if (mode == 1) {
                // The first source is added without the duplicate check, so a package with two
                // matching activities appears twice. Later sources skip any package already
                // listed, keeping the first label and icon found.
                for (ResolveInfo info : pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0)) {
                    this_item = new ThemeItem(this, info.loadIcon(pm), info.loadLabel(pm).toString(), info.activityInfo.packageName);
                    items.add(this_item);
                }
                List<ResolveInfo> adwThemes = pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
                for (int i = 0; i < adwThemes.size(); i++) {
                    ResolveInfo info = adwThemes.get(i);
                    this_item = new ThemeItem(this, info.loadIcon(pm), info.loadLabel(pm).toString(), info.activityInfo.packageName);
                    if (!containsPackage(items, this_item)) {
                        items.add(this_item);
                    }
                }
                List<ResolveInfo> kkThemes = pm.queryIntentActivities(new Intent("com.kk.launcher.themes"), 0);
                for (int i = 0; i < kkThemes.size(); i++) {
                    ResolveInfo info = kkThemes.get(i);
                    this_item = new ThemeItem(this, info.loadIcon(pm), info.loadLabel(pm).toString(), info.activityInfo.packageName);
                    if (!containsPackage(items, this_item)) {
                        items.add(this_item);
                    }
                }
                // These two sources match a category on the MAIN action rather than an action of
                // their own.
                Intent intent2 = new Intent("android.intent.action.MAIN");
                intent2.addCategory("com.fede.launcher.THEME_ICONPACK");
                List<ResolveInfo> iconPacks = pm.queryIntentActivities(intent2, 0);
                for (int i = 0; i < iconPacks.size(); i++) {
                    ResolveInfo info = iconPacks.get(i);
                    this_item = new ThemeItem(this, info.loadIcon(pm), info.loadLabel(pm).toString(), info.activityInfo.packageName);
                    if (!containsPackage(items, this_item)) {
                        items.add(this_item);
                    }
                }
                Intent intent3 = new Intent("android.intent.action.MAIN");
                intent3.addCategory("com.anddoes.launcher.THEME");
                List<ResolveInfo> anddoesThemes = pm.queryIntentActivities(intent3, 0);
                for (int i = 0; i < anddoesThemes.size(); i++) {
                    ResolveInfo info = anddoesThemes.get(i);
                    this_item = new ThemeItem(this, info.loadIcon(pm), info.loadLabel(pm).toString(), info.activityInfo.packageName);
                    if (!containsPackage(items, this_item)) {
                        items.add(this_item);
                    }
                }
            }
        }
        final ThemeListAdapter listAdapter = new ThemeListAdapter(this, appContext, items);
        // The adapter and the click listener share the same items list, so a tapped position maps
        // to the row drawn there.
        final MaterialDialog dialog = new MaterialDialog.Builder(context).theme(Theme.LIGHT).title(2131624113).adapter(listAdapter, null).show();
        ListView listView = dialog.getListView();
        // If the dialog has no list view, the rows still show but taps are not handled.
        if (listView != null) {
            listView.setOnItemClickListener(new ThemeItemClickListener(this, context, dialog, callback, items));
        }
    }

    protected final void showPremiumPrompt(Context context) {
        new MaterialDialog.Builder(context).theme(Theme.LIGHT).title(2131624113).content(context.getString(2131624198)).negativeText(2131624239).positiveText(2131624240).callback(new
                PremiumDialogCallback(this, context)).show();

    }

    /**
     * Linear scan by package name, in which TextUtils.equals treats two nulls as equal. Each check
     * costs the list length, so building the list is quadratic in the number of themes.
     */
    private static boolean containsPackage(ArrayList<ThemeItem> items, ThemeItem item) {
        for (ThemeItem itemToCheck : items) {
            if (TextUtils.equals(itemToCheck.getPackageName(), item.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
