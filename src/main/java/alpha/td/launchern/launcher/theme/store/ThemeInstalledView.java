/*
 * Shows installed launcher themes and icon packs in a grid tab and starts applying the one the
 * user picks. loadThemes rebuilds the shared items list and packagePositions map: two fixed
 * entries at positions 0 and 1, then one entry per activity the package manager resolves for
 * several theme intent actions and categories, skipping packages already listed. load builds the
 * grid adapter over items only on its first call, while reload refills the same list and notifies
 * that adapter. A grid click opens an AppInfo dialog with a menu. applyInstalledTheme shows a
 * progress dialog and posts a ThemeApplyRunnable through the handler, and
 * dismissProgressAndRefresh closes the dialog. initialize must run before load or
 * applyInstalledTheme, because it creates the grid, the map and the handler.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.launcher.LauncherApplication;
import alpha.td.launchern.launcher.dialog.AppInfo;
import alpha.td.launchern.launcher.theme.store.model.AppEntry;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ThemeInstalledView extends TabView implements AdapterView.OnItemClickListener {
    private GridView gridView;

    /**
     * Limits load to one build of the list and adapter; release also sets it to false, so a load
     * after release does nothing.
     */
    private boolean firstLoad = true;

    /**
     * Package name to the entry's position, filled in step with items by loadThemes.
     */
    HashMap packagePositions;

    /**
     * Package of the theme in use; each entry's current flag is whether its package equals this.
     */
    String currentPackage;
    private ThemeGridAdapter adapter;

    /**
     * AppEntry list shared with the grid adapter; it is cleared and refilled in place, so the
     * adapter sees new contents after notifyDataSetChanged.
     */
    List items;
    Context context;

    /**
     * A null theme is replaced by this app's own package name for the current-entry check, but the
     * superclass still receives the original, possibly null, value.
     */
    @Override
    public final void setCurrentTheme(String newTheme) {
        this.currentPackage = newTheme;
        if (this.currentPackage == null) {
            this.currentPackage = context.getPackageName();
        }
        super.setCurrentTheme(newTheme);
    }

    /**
     * Created in initialize; applyInstalledTheme posts to it, so it is null until initialize has
     * run.
     */
    Handler handler;
    /**
     * Set by applyInstalledTheme and dismissed by dismissProgressAndRefresh; each apply replaces
     * the reference with a new dialog.
     */
    ProgressDialog progressDialog;

    public ThemeInstalledView(Context context) {
        super(context);
        this.context = context;
        this.initView();
    }

    public ThemeInstalledView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initView();
    }

    public ThemeInstalledView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initView();
    }

    private void initView() {
        // Inflates the tab layout into this view, where initialize later finds the grid.
        LayoutInflater.from(this.context).inflate(2130968871,
                this, true);
    }

    @Override
    protected final void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        this.gridView = (GridView) this.findViewById(2131558807);
        this.gridView.setOnItemClickListener(this);
        this.packagePositions = new HashMap();
        this.handler = new ThemeInstalledHandler(this);
    }

    /**
     * Only the first call builds anything; an adapter left from earlier is released before the new
     * one takes its place.
     */
    @Override
    protected final void load() {
        super.load();
        if (this.firstLoad) {
            this.loadThemes();
            if (adapter != null)
                adapter.release();
            adapter = new ThemeGridAdapter(this.context, items);
            this.gridView.setAdapter(adapter);
            this.firstLoad = false;
        }
    }

    @Override
    protected final void pause() {
        super.pause();
    }

    /**
     * Needs load to have run first, since adapter and items stay null until then.
     */
    @Override
    protected final void release() {
        super.release();
        this.firstLoad = false;
        this.adapter.release();
        this.items.clear();
        this.packagePositions.clear();
    }

    final void refreshAdapter() {

        // Does nothing until load has created the adapter.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    // Hides the progress dialog once a theme has been applied and refreshes the grid.
    static void dismissProgressAndRefresh(ThemeInstalledView view) {
        if (view.progressDialog != null) {
            view.progressDialog.dismiss();
        }
        view.refreshAdapter();
    }

    @Override
    public final void reload() {
        // Refills items in place, so the adapter created in load shows the new list without being
        // replaced.
        this.loadThemes();
        this.refreshAdapter();
    }

    private boolean isCurrentPackage(String packageName) {
        return TextUtils.equals(packageName, this.currentPackage);
    }

    private void loadThemes() {
        // The list and map are cleared rather than replaced so the adapter keeps pointing at the
        // same list object.
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList();
        }

        if (this.packagePositions == null) {
            this.packagePositions = new HashMap();
        } else {
            this.packagePositions.clear();
        }

        // First fixed entry, always at position 0; like every entry, it is marked current when its
        // package equals currentPackage.
        AppEntry anddoesIcon = new AppEntry();
        anddoesIcon.themeName = this.context.getString(2131624525);
        anddoesIcon.packageName = "alpha.td.launchern.androidL";
        anddoesIcon.current = this.isCurrentPackage(anddoesIcon.packageName);
        anddoesIcon.position = 0;
        this.items.add(anddoesIcon);
        this.packagePositions.put(anddoesIcon.packageName, 0);

        // Second fixed entry, with the package name "native", always at position 1, so resolved
        // themes start at position 2.
        AppEntry i = new AppEntry();
        i.themeName = this.context.getString(2131624116);
        i.packageName = "native";
        i.current = this.isCurrentPackage(i.packageName);
        i.position = 1;
        this.items.add(i);
        this.packagePositions.put(i.packageName, 1);
        // The queries run in this order, which sets the order in the grid; an exception or
        // OutOfMemoryError skips the remaining queries but keeps the entries already added.
        try {
            PackageManager pm = this.context.getPackageManager();
            Intent intent = new Intent("com.gau.go.launcherex.theme");
            this.addResolvedThemes(pm, pm.queryIntentActivities(intent, 0));
            intent = new Intent("org.adw.launcher.THEMES");
            this.addResolvedThemes(pm, pm.queryIntentActivities(intent, 0));
            intent = new Intent("com.kk.launcher.themes");
            this.addResolvedThemes(pm, pm.queryIntentActivities(intent, 0));

            intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("com.fede.launcher.THEME_ICONPACK");
            this.addResolvedThemes(pm, pm.queryIntentActivities(intent, 0));

            intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("com.anddoes.launcher.THEME");
            this.addResolvedThemes(pm, pm.queryIntentActivities(intent, 0));
        } catch (Exception ignored) {
        } catch (OutOfMemoryError error) {
            // do nothing
        }
    }

    /**
     * Each position is the list size at entry plus the index in resolved, not in items, so a
     * skipped duplicate leaves its number unused: with two entries and results A, A, C, A gets 2
     * and C gets 4.
     */
    private void addResolvedThemes(PackageManager packageManager, List resolved) {
        int size = this.items.size();

        int i = 0;
        while (i < resolved.size()) {
            ResolveInfo mi = (ResolveInfo) resolved.get(i);
            AppEntry item = new AppEntry();
            item.packageName = mi.activityInfo.packageName;
            item.themeName = mi.activityInfo.loadLabel(packageManager).toString();
            item.current = this.isCurrentPackage(item.packageName);
            item.position = size + i;

            Iterator contains;
            AppEntry check;
            boolean contains1;
            contains1 = false;
            // Linear scan by package name; the first entry for a package wins, so the fixed
            // entries and earlier queries take precedence over later ones.
            for (contains = this.items.iterator(); contains.hasNext(); ) {
                check = (AppEntry) contains.next();
                if (TextUtils.equals(check.packageName, item.packageName)) {
                    contains1 = true;
                    break;
                }
            }

            if (!contains1) {
                this.items.add(item);
                this.packagePositions.put(item.packageName, item.position);
            }
            ++i;
        }

    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The menu has three fixed rows, plus a fourth only when the clicked package is not this
        // app's own; the row listener receives this view, the position, name, package and dialog.
        AppInfo dialog = new AppInfo(this.context);
        String pkg = ((AppEntry) this.items.get(position)).packageName;
        String name = ((AppEntry) this.items.get(position)).themeName;

        final ListView theListView = new ListView(this.context);
        List res = new ArrayList();
        res.add(this.context.getString(2131624584));
        res.add(this.context.getString(2131624585));
        res.add(this.context.getString(2131624586));
        if (!TextUtils.equals(this.context.getPackageName(), pkg)) {
            res.add(this.context.getString(2131624587));
        }
       theListView.setAdapter(new TextRowAdapter(this.context, res));
        dialog.setContent(theListView);
        // getLayoutParams returns null for a view never given layout params, so this width is set
        // only after setContent.
        theListView.getLayoutParams().width = (int) this.getResources().getDimension(2131427599);
        theListView.setOnItemClickListener(new ThemeItemMenuClickListener(this, position, name, pkg, dialog));

        dialog.show();

        StringBuilder sb = new StringBuilder();
        sb.append("installedTab_clickPosition: ").append(position);
    }

    /**
     * Does nothing when the entry is already current; otherwise the dialog is shown at once and
     * the ThemeApplyRunnable runs 100 ms later through the handler.
     */
    public final void applyInstalledTheme(int position) {
        if (!((AppEntry) this.items.get(position)).current) {
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setMessage(this.context.getString(2131624583));
            this.progressDialog.show();
            this.handler.postDelayed(new ThemeApplyRunnable(this, position), 100L);
        }

    }


    /**
     * Set by ThemeApplyRunnable while an apply waits for its package.
     */
    boolean waiting;

    /**
     * Whether the theme of packageName cannot be applied yet. The list is built on the UI thread
     * before any entry can be chosen, so no entry ever waits.
     */
    final boolean isPending(String packageName) {
        return false;
    }

    /**
     * When true, applyThemeWallpaper still looks up the drawable but skips applying it and returns
     * false.
     */
    boolean suppressWallpaper = false;

    /**
     * Reads the string resource "theme_wallpaper" from the theme package, treats its value as a
     * drawable name in that package and applies the drawable as wallpaper. The result is true only
     * when the wallpaper was applied; a missing string or drawable (identifier 0) gives false, and
     * any exception, such as an uninstalled package, is printed and gives false.
     */
    protected final boolean applyThemeWallpaper(String pkg) {
        boolean applied = false;

        int found;
        String temp;
        try {
            Resources res = this.context.createPackageContext(pkg, 2).getResources();
            found = res.getIdentifier("theme_wallpaper", "string", pkg);
            if (found > 0) {
                temp = res.getString(found);
                int drawableId = res.getIdentifier(temp, "drawable", pkg);
                if (drawableId > 0 && !this.suppressWallpaper) {
                    PremiumChecker.applyWallpaper(LauncherApplication.getInstance(), res, drawableId);
                    applied = true;
                } else {
                    applied = false;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            applied = false;
        }

        return applied;
    }

}
