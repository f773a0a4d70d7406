/*
 * Keeps the launcher theme catalogue in sync with the store: it fetches theme_config.txt, saves
 * the response under the store directory's ".theme/" folder and downloads a preview image per
 * theme into an icon folder. requestUpdate sends the version stored under "extra_theme_version";
 * onHandleIntent proceeds only when the server's config_version is higher or the config file was
 * missing, and then sets THEME_NEW in "store_pref_file" before writing. hasNewTheme reads that
 * flag, and setThemeNewFlag broadcasts each change; onHandleIntent itself only ever sets it to
 * true.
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

public class ThemeConfigService extends IntentService {

    public ThemeConfigService() {
        super("ThemeConfigService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;

        String action = intent.getAction();
        if ("alpha.td.launchern.ACTION_GET_THEME_CONFIG".equals(action)) {
            BufferedWriter configFileWriter = null;
            try {

                int currentVersion= intent.getIntExtra("extra_theme_version", 0);

                // The response is parsed here and also written to disk unchanged below, so a
                // malformed body throws before any file or flag changes.
                String rsp = HttpUtil.get(PreferenceAccess.getInstance(this).storeUrl("/launcher/theme/theme_config.txt"), new Bundle());
                JSONObject rspJson = new JSONObject(rsp);

                int version = rspJson.getInt("config_version");
                String configFilePath = getConfigPath();
                File configFile = new File(configFilePath);
                boolean cofigFileExist = true;
                // A missing file is created empty and forces the update even when the versions
                // match, e.g. stored 3, server 3, file deleted.
                if (!configFile.exists()) {
                    configFile.getParentFile().mkdirs();
                    configFile.createNewFile();
                    cofigFileExist = false;
                }

                // Overwrite config file only when config version got updated.
                if (currentVersion < version || !cofigFileExist) {
                    // LO_THEME_ICON_CHANGED
                    setThemeNewFlag(this, true);

                    // Write json config string.
                    try {
                        // The flag has already been raised at this point, so a failure while
                        // writing or downloading leaves it true while the stored version stays
                        // old.
                        configFileWriter = new BufferedWriter(new FileWriter(configFile));
                        configFileWriter.write(rsp);
                        configFileWriter.flush();
                    } finally {
                        configFileWriter.close();
                    }

                    // Download theme previews.
                    JSONArray themesArray = rspJson.getJSONArray("themes");
                    int count = themesArray.length();
                    for(int i = 0; i < count; ++i) {
                        JSONObject theme = themesArray.getJSONObject(i);
                        // Missing keys give "", and an existing preview file is kept, so only new
                        // package names get a download.
                        downloadThemePreview(theme.optString("theme_preview"), theme.optString("package_name"));
                    }

                    // Saved last, so any exception above leaves the old version and the next
                    // request repeats the full update.
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putInt("extra_theme_version", version)
                            .commit();
                }
            } catch (Exception e) {
                // For now ignore.
            }
        }
    }

    /**
     * Downloads one preview and writes it as a PNG named after the package, returning the bitmap,
     * or null when the path escapes the icon folder, the file exists or a step fails.
     */
    public static Bitmap downloadThemePreview(String url, String packageName) {
        InputStream is = null;
        HttpURLConnection conn = null;
        OutputStream os = null;
        Bitmap iconBitmap = null;
        try {
            String iconFile = getIconPath(packageName);
            File f = new File(iconFile);
            // Canonical resolution turns names such as "../x" into real paths, so the file cannot
            // land outside the icon folder.
            if (!isInIconDir(f)) {
                return null;
            }
            if (!f.exists()) {
                f.getParentFile().mkdirs();
                f.createNewFile();
            } else {
                // Previews are written once; an existing file returns without any request.
                return null;
            }
            conn = (HttpURLConnection) (new URL(url).openConnection());
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            os = new FileOutputStream(f);
            // A null decode writes nothing, leaving the file created above empty, and later calls
            // skip it because it exists.
            iconBitmap = BitmapFactory.decodeStream(is);
            if (iconBitmap != null) {
                iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
        } catch (Exception e) {
            // Ignore for now.
            e.printStackTrace();
        } finally {
            // Streams may be null if an earlier step failed; the empty catches absorb that.
            try {
                is.close();
            } catch (Exception e) {}
            try {
                os.close();
            } catch (Exception e) {}
            if (conn != null)
                conn.disconnect();
        }
        return iconBitmap;
    }

    /**
     * Returns only the first line of the saved config, null for an empty file, and throws
     * FileNotFoundException if none exists.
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

    public static String getIconPath(String pkgName) {
        return getConfigDir() + "icon/" + pkgName;
    }

    private static boolean isInIconDir(File f) throws IOException {
        String base = new File(getConfigDir() + "icon").getCanonicalPath() + File.separator;
        // The appended separator means only paths below the icon folder match, not "icon2" or the
        // folder itself.
        return f.getCanonicalPath().startsWith(base);
    }

    private static String getConfigPath() {
        return getConfigDir() + "theme_config";
    }

    private static String getConfigDir() {
        return StoragePaths.getStoreDir() + "/.theme/";
    }

    public static void requestUpdate(Context context) {
        int locker_version = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("extra_theme_version", 0);
        Intent intent = new Intent(context, ThemeConfigService.class);
        intent.setAction("alpha.td.launchern.ACTION_GET_THEME_CONFIG");
        intent.putExtra("extra_theme_version", locker_version);
        context.startService(intent);
    }

    /**
     * commit is synchronous, so receivers of the broadcast read the new value; MODE_MULTI_PROCESS
     * matches the other readers of this file.
     */
    public static void setThemeNewFlag(Context context, boolean state) {
        SharedPreferences prefs = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
        prefs.edit().putBoolean("THEME_NEW", state).commit();
        context.sendBroadcast(new Intent ("alpha.td.launchern.ACTION_LO_THEME_ICON_CHANGE"));
    }

    public static boolean hasNewTheme(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
        return prefs.getBoolean("THEME_NEW", false);
    }
}
