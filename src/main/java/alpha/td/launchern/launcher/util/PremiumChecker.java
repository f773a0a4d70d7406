package alpha.td.launchern.launcher.util;

import alpha.td.launchern.R;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * App-wide helpers: the premium key check and its prompt, launching apps, store and web pages,
 * package state, wallpaper, recent apps, parsing of stored app lists, version and locale, and the
 * quick toggles of the sidebar and the notification toolbar.
 * <p>
 * Premium is never stored: every check asks PackageManager whether the key app is installed and
 * signed with this app's certificate.
 */
public final class PremiumChecker {

    private static final String TAG = "PremiumChecker";

    /** The separate key app that unlocks premium features. */
    private static final String PRIME_PACKAGE = "alpha.td.launchern.prime";
    /** The key name callers pass together with PRIME_PACKAGE. */
    private static final String PRIME_KEY = "alpha.td.launchern.PREMIUN_KEY";

    private static final String MARKET_DETAILS = "market://details?id=";
    private static final String WEB_DETAILS = "https://play.google.com/store/apps/details?id=";
    private static final String MARKET_SEARCH = "market://search?q=";
    private static final String WEB_SEARCH = "https://play.google.com/store/search?q=";

    /** Most entries a recent-apps list holds. */
    private static final int RECENT_APPS_MAX = 10;

    private PremiumChecker() {
    }

    // ---------------------------------------------------------------- premium

    /**
     * True only when pkg and key name the key app, and that app is installed and signed with the
     * same certificate as this app. Any other package or key, a missing key app or a signature
     * mismatch gives false.
     */
    public static boolean hasPremiumKey(Context context, String pkg, String key) {
        if (context == null || !PRIME_PACKAGE.equals(pkg) || !PRIME_KEY.equals(key)) {
            return false;
        }
        return isSignedLikeThisApp(context, PRIME_PACKAGE);
    }

    public static boolean hasPremium(Context context, String pkg, String key) {
        return hasPremiumKey(context, pkg, key);
    }

    public static boolean isPremium(Context context, String pkg, String key) {
        return hasPremiumKey(context, pkg, key);
    }

    public static boolean isPremiumUnlocked(Context context, String pkg, String key) {
        return hasPremiumKey(context, pkg, key);
    }

    /**
     * Without a context the key app cannot be looked up, so this is always false.
     */
    public static boolean isPremium() {
        return false;
    }

    /**
     * Called when a package was added. When it is the key app, the key is verified and the result
     * logged; the premium checks read the key app each time, so nothing is stored here.
     */
    public static void checkPremium(Context context, String packageName) {
        if (PRIME_PACKAGE.equals(packageName)) {
            Log.i(TAG, "key app added, key valid: " + hasPremiumKey(context, PRIME_PACKAGE, PRIME_KEY));
        }
    }

    /**
     * Logs a warning when packageName is missing or not signed with this app's certificate.
     */
    public static void verifyPackage(Context context, String packageName) {
        if (!isSignedLikeThisApp(context, packageName)) {
            Log.w(TAG, packageName + " is missing or not signed like this app");
        }
    }

    /**
     * A key check is only worth running while the key app is installed.
     */
    public static boolean isCheckNeeded(Context context) {
        return isPackageInstalled(context, PRIME_PACKAGE);
    }

    /**
     * Verifies the installed key app and logs the result.
     */
    public static void runCheck(Context context) {
        Log.i(TAG, "key valid: " + hasPremiumKey(context, PRIME_PACKAGE, PRIME_KEY));
    }

    /**
     * Shows the "needs premium" dialog; its OK button opens the key app's store page. context must
     * be an Activity.
     */
    public static void showPremiumDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(R.string.kidzone_prime_details)
                .setPositiveButton(android.R.string.ok, new GetKeyClickListener(context))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void showPremiumPrompt(Context context) {
        showPremiumDialog(context);
    }

    public static void showUpgradePrompt(Context context) {
        showPremiumDialog(context);
    }

    /**
     * Records that the user chose to get the key app, just before its store page opens.
     */
    public static void onPremiumConfirmed(Context context) {
        Log.i(TAG, "premium prompt confirmed, opening the key app's store page");
    }

    /**
     * Compares the signing certificates of packageName with those of this app.
     */
    private static boolean isSignedLikeThisApp(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            Signature[] own = getSigners(pm, context.getPackageName());
            Signature[] other = getSigners(pm, packageName);
            if (own == null || other == null || own.length == 0 || other.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(own))
                    .equals(new HashSet<Signature>(Arrays.asList(other)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    private static Signature[] getSigners(PackageManager pm, String packageName)
            throws PackageManager.NameNotFoundException {
        if (Build.VERSION.SDK_INT >= 28) {
            PackageInfo info = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_SIGNATURES);
            if (info.signingInfo != null) {
                return info.signingInfo.getApkContentsSigners();
            }
            return info.signatures;
        }
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    /**
     * Positive button of the premium dialog.
     */
    private static final class GetKeyClickListener implements DialogInterface.OnClickListener {
        private final Context context;

        GetKeyClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            openStore(context, PRIME_PACKAGE);
        }
    }

    // ---------------------------------------------------------------- launching

    /**
     * Starts the activity cls of package pkg. Unlike the other launch helpers it lets
     * ActivityNotFoundException and SecurityException through, so callers can fall back.
     */
    public static void launchComponent(Context context, String pkg, String cls, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(pkg, cls));
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the activity cls of package pkg in a new task; a missing app is logged and ignored.
     */
    public static void launchActivity(Context context, String pkg, String cls) {
        try {
            launchComponent(context, pkg, cls, true);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "activity not found: " + pkg + "/" + cls);
        } catch (SecurityException e) {
            Log.w(TAG, "not allowed to start " + pkg + "/" + cls);
        }
    }

    public static void startApp(Context context, String pkg, String cls) {
        launchActivity(context, pkg, cls);
    }

    /**
     * Opens the app named appName from package pkg; the package's entry activity is started.
     */
    public static void openApp(Context context, String appName, String pkg) {
        launchPackage(context, pkg);
    }

    /**
     * Starts the entry activity of pkg; when the package has none (for example it is not
     * installed), its store page opens instead.
     */
    public static void launchPackage(Context context, String pkg) {
        if (!startPackageEntry(context, pkg)) {
            openStore(context, pkg);
        }
    }

    public static void launchApp(Context context, String pkg) {
        launchPackage(context, pkg);
    }

    public static void startPackage(Context context, String pkg) {
        launchPackage(context, pkg);
    }

    public static void handlePackage(Context context, String pkg) {
        launchPackage(context, pkg);
    }

    /**
     * Opens this app itself.
     */
    public static void openDefault(Context context) {
        launchPackage(context, context.getPackageName());
    }

    /**
     * Starts the app a kid picked in Kid Zone (the Kid Zone list stores package names). No store
     * page is offered when it cannot start.
     */
    public static void recordAppLaunch(Context context, String pkg) {
        startPackageEntry(context, pkg);
    }

    /**
     * Starts the launcher entry of pkg, or its home activity for a home app without one. Returns
     * false when there is no such activity or it could not be started.
     */
    private static boolean startPackageEntry(Context context, String pkg) {
        if (pkg == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(pkg);
        if (intent == null) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setPackage(pkg);
            if (pm.resolveActivity(home, 0) != null) {
                intent = home;
            }
        }
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return startSafely(context, intent);
    }

    /**
     * Starts intent, in a new task when context is not an Activity. Returns false when no app
     * takes it or it may not be started.
     */
    private static boolean startSafely(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent);
        } catch (SecurityException e) {
            Log.w(TAG, "not allowed to start " + intent);
        }
        return false;
    }

    private static boolean openSettingsScreen(Context context, String action) {
        return startSafely(context, new Intent(action));
    }

    // ---------------------------------------------------------------- store and web

    /**
     * Opens the store page of pkg in the market app, or the Play web page when no market app
     * answers.
     */
    public static void openStore(Context context, String pkg) {
        if (!startSafely(context, viewIntent(MARKET_DETAILS + pkg))) {
            startSafely(context, viewIntent(WEB_DETAILS + pkg));
        }
    }

    public static void openAppInStore(Context context, String pkg) {
        openStore(context, pkg);
    }

    public static void openAppInMarket(Context context, String pkg) {
        openStore(context, pkg);
    }

    public static void openInMarket(Context context, String pkg) {
        openStore(context, pkg);
    }

    public static void openPackagePage(Context context, String pkg) {
        openStore(context, pkg);
    }

    public static void openPackage(Context context, String pkg) {
        openStore(context, pkg);
    }

    /**
     * Opens this app's own store page.
     */
    public static void openAppMarketPage(Context context) {
        openStore(context, context.getPackageName());
    }

    /**
     * Rating: opens this app's own store page.
     */
    public static void check(Context context) {
        openAppMarketPage(context);
    }

    /**
     * Opens a market:// address; without a market app a market:// address is opened as the Play
     * web page.
     */
    public static void openMarketUrl(Context context, String url) {
        if (url == null) {
            return;
        }
        if (!startSafely(context, viewIntent(url)) && url.startsWith("market://")) {
            startSafely(context, viewIntent("https://play.google.com/store/apps/"
                    + url.substring("market://".length())));
        }
    }

    public static void openWebUrl(Context context, String url) {
        if (url != null) {
            startSafely(context, viewIntent(url));
        }
    }

    /**
     * Searches the store for query, on the Play web page when no market app answers.
     */
    public static void searchStore(Context context, String query) {
        String encoded = Uri.encode(query);
        if (!startSafely(context, viewIntent(MARKET_SEARCH + encoded))) {
            startSafely(context, viewIntent(WEB_SEARCH + encoded));
        }
    }

    /**
     * Opens a mail app with the address, subject and body filled in.
     */
    public static void sendMail(Context context, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startSafely(context, intent);
    }

    private static Intent viewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    // ---------------------------------------------------------------- package state

    public static boolean isPackageInstalled(Context context, String pkg) {
        if (pkg == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        return isPackageInstalled(context, pkg);
    }

    public static boolean isInstalled(Context context, String pkg) {
        return isPackageInstalled(context, pkg);
    }

    /**
     * Asks the system to uninstall pkg.
     */
    public static void uninstall(Context context, String pkg) {
        startSafely(context, new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg)));
    }

    public static void removePackage(Context context, String pkg) {
        uninstall(context, pkg);
    }

    /**
     * Applies the theme package pkg (labelled themeName) to the home screen only, without its
     * wallpaper, through the launcher's apply-theme broadcast.
     */
    public static void applyHomescreen(Context context, String themeName, String pkg) {
        Intent intent = new Intent("alpha.td.launchern.ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_PKG", pkg);
        intent.putExtra("EXTRA_THEME_NAME", themeName);
        context.sendBroadcast(intent);
    }

    // ---------------------------------------------------------------- wallpaper

    /**
     * Sets the drawable resId of res as the system wallpaper.
     */
    public static void applyWallpaper(Context context, Resources res, int resId) {
        InputStream in = null;
        try {
            in = res.openRawResource(resId);
            WallpaperManager.getInstance(context).setStream(in);
        } catch (IOException e) {
            Log.w(TAG, "wallpaper not set", e);
        } catch (Resources.NotFoundException e) {
            Log.w(TAG, "wallpaper not found", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }

    /**
     * Sets the wallpaper of the theme package pkg: its "theme_wallpaper" string names a drawable
     * of the same package. A theme without one changes nothing.
     */
    public static void applyWallpaper(Context context, String pkg) {
        try {
            Resources res = context.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY).getResources();
            int nameId = res.getIdentifier("theme_wallpaper", "string", pkg);
            if (nameId > 0) {
                int drawableId = res.getIdentifier(res.getString(nameId), "drawable", pkg);
                if (drawableId > 0) {
                    applyWallpaper(context, res, drawableId);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "theme not installed: " + pkg);
        }
    }

    // ---------------------------------------------------------------- app lists

    /**
     * Resolves the apps of a stored list of components (see parseComponentNames) to their
     * activities; components that no longer exist are left out.
     */
    public static ArrayList<ResolveInfo> getAppList(Context context, String key) {
        ArrayList<ResolveInfo> apps = new ArrayList<ResolveInfo>();
        PackageManager pm = context.getPackageManager();
        for (ComponentName component : parseComponentNames(key)) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(component);
            ResolveInfo info = pm.resolveActivity(intent, 0);
            if (info != null) {
                apps.add(info);
            }
        }
        return apps;
    }

    public static ArrayList<ResolveInfo> loadApps(Context context, String key) {
        return getAppList(context, key);
    }

    /**
     * Recent apps from the recent task list, newest first (the way before Android 5; later
     * versions only list this app's own tasks there).
     */
    @SuppressWarnings("deprecation")
    public static ArrayList<ResolveInfo> getRecentApps(Context context) {
        ArrayList<ResolveInfo> apps = new ArrayList<ResolveInfo>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        HashSet<String> seen = new HashSet<String>();
        seen.add(context.getPackageName());
        List<ActivityManager.RecentTaskInfo> tasks =
                am.getRecentTasks(RECENT_APPS_MAX * 2, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
        if (tasks == null) {
            return apps;
        }
        for (ActivityManager.RecentTaskInfo task : tasks) {
            if (apps.size() >= RECENT_APPS_MAX) {
                break;
            }
            if (task.baseIntent == null) {
                continue;
            }
            Intent intent = new Intent(task.baseIntent);
            if (task.origActivity != null) {
                intent.setComponent(task.origActivity);
            }
            ResolveInfo info = pm.resolveActivity(intent, 0);
            if (info != null && seen.add(info.activityInfo.packageName)) {
                apps.add(info);
            }
        }
        return apps;
    }

    /**
     * Recent apps from the usage statistics of the last day, most recently used first. Needs the
     * usage access the user grants in the system settings; without it the list is empty. Before
     * Android 5 the recent task list is used.
     */
    public static ArrayList<ResolveInfo> getRecentAppsV21(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            return getRecentApps(context);
        }
        ArrayList<ResolveInfo> apps = new ArrayList<ResolveInfo>();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return apps;
        }
        long now = System.currentTimeMillis();
        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                now - 24L * 60L * 60L * 1000L, now);
        if (stats == null) {
            return apps;
        }
        Collections.sort(stats, new LastUsedComparator());
        PackageManager pm = context.getPackageManager();
        HashSet<String> seen = new HashSet<String>();
        seen.add(context.getPackageName());
        for (UsageStats stat : stats) {
            if (apps.size() >= RECENT_APPS_MAX) {
                break;
            }
            String pkg = stat.getPackageName();
            if (stat.getLastTimeUsed() <= 0 || !seen.add(pkg)) {
                continue;
            }
            Intent launch = pm.getLaunchIntentForPackage(pkg);
            ResolveInfo info = launch != null ? pm.resolveActivity(launch, 0) : null;
            if (info != null) {
                apps.add(info);
            }
        }
        return apps;
    }

    public static ArrayList<ResolveInfo> getRecentAppsLollipop(Context context) {
        return getRecentAppsV21(context);
    }

    public static ArrayList<ResolveInfo> loadResolveInfos(Context context) {
        return getRecentAppsV21(context);
    }

    public static ArrayList<ResolveInfo> loadResolveInfosLegacy(Context context) {
        return getRecentApps(context);
    }

    /**
     * Orders usage entries by last use, newest first.
     */
    private static final class LastUsedComparator implements Comparator<UsageStats> {
        @Override
        public int compare(UsageStats lhs, UsageStats rhs) {
            long l = lhs.getLastTimeUsed();
            long r = rhs.getLastTimeUsed();
            return l > r ? -1 : (l < r ? 1 : 0);
        }
    }

    // ---------------------------------------------------------------- parsing

    /**
     * Parses a stored list of flattened component names, each followed by ';'
     * ("pkg/.Cls;pkg2/pkg2.Cls;"). Empty or unreadable entries are skipped; null gives an empty
     * list.
     */
    public static ArrayList<ComponentName> parseComponentNames(String list) {
        ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        if (list == null) {
            return components;
        }
        for (String part : list.split(";")) {
            ComponentName component = ComponentName.unflattenFromString(part.trim());
            if (component != null) {
                components.add(component);
            }
        }
        return components;
    }

    public static ArrayList<ComponentName> parseAppList(String list) {
        return parseComponentNames(list);
    }

    /**
     * Parses a stored list of package names, each followed by ';' ("a;b;"). Empty entries are
     * skipped; null gives an empty list.
     */
    public static ArrayList<String> parsePackageList(String list) {
        ArrayList<String> packages = new ArrayList<String>();
        if (list == null) {
            return packages;
        }
        for (String part : list.split(";")) {
            String pkg = part.trim();
            if (pkg.length() > 0) {
                packages.add(pkg);
            }
        }
        return packages;
    }

    /**
     * Parses a stored list of slots, one flattened component name per ';'-separated slot. A slot
     * that names no component stays in the list as null, so positions are kept; null gives an
     * empty list.
     */
    public static ArrayList<ComponentName> toItemList(String list) {
        ArrayList<ComponentName> items = new ArrayList<ComponentName>();
        if (list == null) {
            return items;
        }
        for (String part : list.split(";")) {
            items.add(ComponentName.unflattenFromString(part.trim()));
        }
        return items;
    }

    /**
     * True for a non-empty string of digits only.
     */
    public static boolean isDigit(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    // ---------------------------------------------------------------- version and locale

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * Language code of the context's configuration, e.g. "en".
     */
    @SuppressWarnings("deprecation")
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static boolean isChineseLocale() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    // ---------------------------------------------------------------- maintenance

    /**
     * Deletes the contents of this app's cache folders.
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                Log.w(TAG, "not deleted: " + file);
            }
        }
    }

    /**
     * Lets the user choose the default home app: the system's home settings, or the home chooser
     * where those do not exist.
     */
    public static void runAction(Context context) {
        if (Build.VERSION.SDK_INT < 21 || !openSettingsScreen(context, Settings.ACTION_HOME_SETTINGS)) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startSafely(context, Intent.createChooser(home, null));
        }
    }

    // ---------------------------------------------------------------- airplane mode

    @SuppressWarnings("deprecation")
    public static boolean isAirplaneModeOn(Context context) {
        ContentResolver cr = context.getContentResolver();
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.Global.getInt(cr, Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }
        return Settings.System.getInt(cr, Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Writes airplane mode and announces it (possible for apps before Android 4.2); when that is
     * refused the airplane mode settings open.
     */
    @SuppressWarnings("deprecation")
    public static void setAirplaneMode(Context context, boolean on) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, on ? 1 : 0);
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            intent.putExtra("state", on);
            context.sendBroadcast(intent);
        } catch (SecurityException e) {
            switchAirplaneMode(context);
        }
    }

    /**
     * Apps may not switch airplane mode since Android 4.2: opens its settings screen.
     */
    public static void switchAirplaneMode(Context context) {
        if (!openSettingsScreen(context, Settings.ACTION_AIRPLANE_MODE_SETTINGS)) {
            openSettingsScreen(context, Settings.ACTION_WIRELESS_SETTINGS);
        }
    }

    // ---------------------------------------------------------------- mobile data

    /**
     * Whether mobile data is switched on (not whether it is connected).
     */
    public static boolean isMobileDataOn(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.isDataEnabled();
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // hidden before Android 8, reached through reflection
            Object on = cm.getClass().getMethod("getMobileDataEnabled").invoke(cm);
            return Boolean.TRUE.equals(on);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Switches mobile data where apps still can (before Android 5, through the hidden
     * ConnectivityManager call); otherwise opens the mobile network settings.
     */
    public static void setMobileData(Context context, boolean on) {
        if (Build.VERSION.SDK_INT < 21) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                cm.getClass().getMethod("setMobileDataEnabled", Boolean.TYPE).invoke(cm, on);
                return;
            } catch (Exception e) {
                Log.w(TAG, "mobile data not switched", e);
            }
        }
        openSettingsScreen(context, Settings.ACTION_DATA_ROAMING_SETTINGS);
    }

    public static void setMobileDataEnabled(Context context, boolean on) {
        setMobileData(context, on);
    }

    // ---------------------------------------------------------------- bluetooth

    @SuppressWarnings("deprecation")
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Asks the adapter to switch on or off; the result arrives later as a state broadcast. A device
     * without bluetooth, or a refusal, changes nothing.
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static void setBluetoothEnabled(boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        try {
            if (on) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        } catch (SecurityException e) {
            Log.w(TAG, "bluetooth not switched", e);
        }
    }

    // ---------------------------------------------------------------- rotation

    /**
     * The auto-rotate setting: 1 on, 0 off.
     */
    public static int getAutoRotation(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    /**
     * Turns auto-rotate off when current is 1, on otherwise. Without the right to write system
     * settings, the screen that grants it opens.
     */
    public static void toggleAutoRotation(Context context, int current) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
                    current == 1 ? 0 : 1);
        } catch (SecurityException e) {
            requestWriteSettings(context);
        }
    }

    private static void requestWriteSettings(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            startSafely(context, new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + context.getPackageName())));
        }
    }

    // ---------------------------------------------------------------- vibrate and ringer

    /**
     * Whether the phone vibrates when ringing.
     */
    @SuppressWarnings("deprecation")
    public static boolean isVibrateOn(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.System.getInt(context.getContentResolver(),
                    Settings.System.VIBRATE_WHEN_RINGING, 0) != 0;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) != AudioManager.VIBRATE_SETTING_OFF;
    }

    /**
     * Switches vibrate-when-ringing. Without the right to write system settings, the screen that
     * grants it opens.
     */
    @SuppressWarnings("deprecation")
    public static void setVibrate(Context context, boolean on) {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Settings.System.putInt(context.getContentResolver(),
                        Settings.System.VIBRATE_WHEN_RINGING, on ? 1 : 0);
            } catch (SecurityException e) {
                requestWriteSettings(context);
            }
            return;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                on ? AudioManager.VIBRATE_SETTING_ON : AudioManager.VIBRATE_SETTING_OFF);
    }

    /**
     * A long press on the vibrate toggle opens the sound settings.
     */
    public static void handleVibrateLongPress(Context context) {
        openSettingsScreen(context, Settings.ACTION_SOUND_SETTINGS);
    }

    /**
     * The ringer mode as a toggle index: 0 silent, 1 normal, 2 vibrate.
     */
    public static int getRingerModeIndex(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                return 1;
            case AudioManager.RINGER_MODE_VIBRATE:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * The AudioManager ringer mode of a toggle index (see getRingerModeIndex).
     */
    public static int ringerIndexToMode(int index) {
        switch (index) {
            case 1:
                return AudioManager.RINGER_MODE_NORMAL;
            case 2:
                return AudioManager.RINGER_MODE_VIBRATE;
            default:
                return AudioManager.RINGER_MODE_SILENT;
        }
    }

    /**
     * Sets an AudioManager ringer mode. Since Android 7 leaving or entering silent mode needs
     * Do Not Disturb access; without it, the screen that grants it opens.
     */
    public static void setRingerMode(Context context, int mode) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        try {
            am.setRingerMode(mode);
        } catch (SecurityException e) {
            if (Build.VERSION.SDK_INT >= 23) {
                openSettingsScreen(context, Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            }
        }
    }

    // ---------------------------------------------------------------- brightness

    /**
     * The screen brightness 0..255, or -1 while automatic brightness is on.
     */
    public static int getScreenBrightness(Context context) {
        ContentResolver cr = context.getContentResolver();
        if (Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            return -1;
        }
        return Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    /**
     * auto true turns automatic brightness on; otherwise brightness becomes manual at value
     * (0..255). Throws SecurityException without the right to write system settings.
     */
    public static void setScreenBrightness(ContentResolver cr, int value, boolean auto) {
        if (auto) {
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, value);
        }
    }

    /**
     * False: a brightness change is also set on the caller's window, so it shows at once even
     * where the system setting cannot be written.
     */
    public static boolean skipWindowBrightness() {
        return false;
    }

    // ---------------------------------------------------------------- camera and quick apps

    /**
     * Id of the first front-facing camera, or -1 when there is none.
     */
    @SuppressWarnings("deprecation")
    public static int getFrontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    public static void openPhone(Context context) {
        startSafely(context, new Intent(Intent.ACTION_DIAL));
    }

    public static void openCamera(Context context) {
        startSafely(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    public static void openClock(Context context) {
        startSafely(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
    }

    public static void openCalculator(Context context) {
        startSafely(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
    }
}
