/*
 * Runs in the background to fetch a JSON picks list from the store server, save it as a local
 * config file and download one icon per pick into an icon folder beside it. requestUpdate and
 * requestUpdateWithAgent start the service with the version kept in default preferences under
 * "extra_picks_version". onHandleIntent compares that version with the server's config_version and
 * does the work only when the server is newer or the config file had to be created. A PICKS_NEW
 * boolean in "store_pref_file", announced by broadcast each time it is set, marks a list that has
 * been seen but not fully applied.
 */
package alpha.td.launchern.launcher.theme.store.config;

import alpha.td.launchern.launcher.update.PreferenceAccess;
import alpha.td.launchern.launcher.util.HttpUtil;
import alpha.td.launchern.launcher.util.StoragePaths;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppPicksConfigService extends IntentService {

    public AppPicksConfigService() {
        super("AppPicksConfigService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;

        String action = intent.getAction();
        // Intents with any other action fall through and do nothing.
        if ("alpha.td.launchern.ACTION_GET_APP_PICKS_CONFIG".equals(action)) {
            BufferedWriter configFileWriter = null;
            try {

                // The caller supplies the version instead of it being read here; requestUpdate
                // passes the stored value, or 0 when none was ever saved.
                int currentVersion= intent.getIntExtra("extra_picks_version", 0);
                // When true, a newer config only raises the flag and broadcasts
                // ACTION_APP_PICKS_IS_NEW; nothing is written or downloaded.
                boolean onlyCheckNewVersion = intent.getBooleanExtra("extra_picks_only_if_new_version", false);

                // The whole response body is kept as rsp because it is written to disk unchanged
                // below.
                String rsp = HttpUtil.get(PreferenceAccess.getInstance(this).storeUrl("/store/picks/app_picks_config.txt"), new Bundle());
                JSONObject rspJson = new JSONObject(rsp);

                int version = rspJson.getInt("config_version");
                String configFilePath = getConfigPath();
                File configFile = new File(configFilePath);
                boolean configFileExist = true;
                // A missing file is created empty and forces the update branch even with equal
                // versions: stored 5, server 5, file deleted still rewrites it.
                if (!configFile.exists()) {
                    configFile.getParentFile().mkdirs();
                    configFile.createNewFile();
                    configFileExist = false;
                }

                // Overwrite config file only when config version got updated.
                if (currentVersion < version || !configFileExist) {
                    // The flag goes up before any writing and is lowered at the end of the full
                    // path only, so an exception part way leaves hasNewPicks and needsUpdate
                    // reporting pending picks.
                    setPicksNewFlag(this, true);
                    if (!onlyCheckNewVersion) {
                        // Write json config string.
                        try {
                            configFileWriter = new BufferedWriter(new FileWriter(configFile));
                            configFileWriter.write(rsp);
                            configFileWriter.flush();
                        } finally {
                            configFileWriter.close();
                        }

                        // Download pick icons.
                        JSONArray picksArray = rspJson.getJSONArray("picks");
                        int count = picksArray.length();
                        for (int i = 0; i < count; ++i) {
                            JSONObject pack = picksArray.getJSONObject(i);
                            // optString gives "" for a missing key; only is_icon_changed equal to
                            // 1 lets an existing icon be replaced.
                            downloadPickIcon(pack.optString("icon"), pack.optString("pkg_name"), pack.optInt("is_icon_changed") == 1);
                        }
                        // Saved only after every icon was attempted; downloadPickIcon swallows its
                        // own errors, so a failed icon still lets the version advance.
                        PreferenceManager.getDefaultSharedPreferences(this).edit()
                                .putInt("extra_picks_version", version)
                                .commit();
                        sendBroadcast(new Intent("alpha.td.launchern.ACTION_UPDATE_APP_PICKS"));
                        setPicksNewFlag(this, false);
                    } else {
                        sendBroadcast(new Intent("alpha.td.launchern.ACTION_APP_PICKS_IS_NEW"));
                    }
                }
            } catch (Exception e) {
                // For now ignore.
            }
        }
    }

    /**
     * Decodes the image at url and writes it as a PNG named after the package, returning the
     * bitmap or null. It returns null without any network call when the path leaves the icon
     * folder, or when a file already exists and either overwrite is false or the delete fails.
     */
    public static Bitmap downloadPickIcon(String url, String packageName, boolean overwrite) {
        InputStream is = null;
        HttpURLConnection conn = null;
        OutputStream os = null;
        Bitmap iconBitmap = null;
        try {
            String iconFile = getIconPath(packageName);
            File f = new File(iconFile);
            // Canonical paths resolve names such as "../x", so a package name cannot put the file
            // outside the icon folder.
            if (!isInIconDir(f)) {
                return null;
            }
            if (!f.exists()) {
                f.getParentFile().mkdirs();
                f.createNewFile();
            } else {
                // Overwrite icon only the flag is set and the old icon is successfully deleted.
                if (overwrite && f.delete()) {
                    f.createNewFile();
                } else {
                    return null;
                }
            }
            conn = (HttpURLConnection) (new URL(url).openConnection());
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            os = new FileOutputStream(f);
            // When decoding yields null nothing is written, and the file created above stays on
            // disk empty.
            iconBitmap = BitmapFactory.decodeStream(is);
            if (iconBitmap != null) {
                iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
        } catch (Exception e) {
            // Ignore for now.
            e.printStackTrace();
        } finally {
            // Either stream may still be null if an earlier step failed; the empty catch absorbs
            // that.
            try {
                is.close();
            } catch (Exception e) {
            }
            try {
                os.close();
            } catch (Exception e) {
            }
            if (conn != null)
                conn.disconnect();
        }
        return iconBitmap;
    }

    /**
     * Returns only the first line of the saved server text, null for an empty file, and throws
     * FileNotFoundException when no config was ever created.
     */
    public static String readConfigFile() throws IOException {
        BufferedReader configFileReader = null;
        String filePath = getConfigPath();
        File file = new File(filePath);
        try {
            configFileReader = new BufferedReader(new FileReader(file));
            return configFileReader.readLine();
        } finally {
            if (configFileReader != null)
                configFileReader.close();
        }
    }

    /**
     * The package name is appended as given; isInIconDir is what keeps the result inside the
     * folder.
     */
    public static String getIconPath(String pkgName) {
        return getConfigDir() + "icon/" + pkgName;
    }

    private static boolean isInIconDir(File f) throws IOException {
        // The trailing separator makes the prefix match whole folders, so a sibling such as
        // "icon2" fails, and so does the icon folder itself.
        String base = new File(getConfigDir() + "icon").getCanonicalPath() + File.separator;
        return f.getCanonicalPath().startsWith(base);
    }

    private static String getConfigPath() {
        return getConfigDir() + "app_picks_config";
    }

    private static String getConfigDir() {
        return StoragePaths.getStoreDir() + "/.picks/";
    }

    /**
     * onlyCheckVersion true lets the service only announce a newer list without downloading it.
     */
    public static void requestUpdate(Context context, boolean onlyCheckVersion) {
        int version = getStoredVersion(context);

        Intent intent = new Intent(context, AppPicksConfigService.class);
        intent.setAction("alpha.td.launchern.ACTION_GET_APP_PICKS_CONFIG");
        intent.putExtra("extra_picks_version", version);
        intent.putExtra("extra_picks_only_if_new_version", onlyCheckVersion);

        context.startService(intent);
    }

    /**
     * No check-only extra is set, so the service reads its default of false and runs the full
     * update.
     */
    public static void requestUpdateWithAgent(Context context, String agent) {
        int version = getStoredVersion(context);

        Intent intent = new Intent(context, AppPicksConfigService.class);
        intent.putExtra("EXTRA_USERAGENT", agent);
        intent.setAction("alpha.td.launchern.ACTION_GET_APP_PICKS_CONFIG");
        intent.putExtra("extra_picks_version", version);

        context.startService(intent);
    }

    private static int getStoredVersion(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("extra_picks_version", 0);
    }

    /**
     * commit writes synchronously before the broadcast, so receivers that read the flag see the
     * new value; MODE_MULTI_PROCESS is used for every access to this file.
     */
    public static void setPicksNewFlag(Context context, boolean state) {
        SharedPreferences prefs = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
        prefs.edit().putBoolean("PICKS_NEW", state).commit();
        context.sendBroadcast(new Intent("alpha.td.launchern.ACTION_LO_PICKS_ICON_CHANGE"));
    }

    public static boolean hasNewPicks(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
        return prefs.getBoolean("PICKS_NEW", false);
    }

    /** The picks are ready to show once a new picks list has been fetched. */
    public static boolean isAppPicksReady(Context context) {
        return hasNewPicks(context);
    }

    /** Remembers that the store has been opened, in the store's preference file. */
    public static void setStoreVisited(Context context, boolean visited) {
        SharedPreferences prefs = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
        prefs.edit().putBoolean("STORE_VISITED", visited).commit();
    }

    /**
     * A stored version of 0 means no full update has ever saved one, so that case always needs an
     * update; otherwise it depends on the pending flag.
     */
    public static boolean needsUpdate(Context context) {
        int storedVersion = getStoredVersion(context);
        if (storedVersion == 0) {
            return true;
        }
        return hasNewPicks(context);
    }
}
