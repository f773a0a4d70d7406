/*
 * Fetches the wallpaper list from the store and, when its version is newer than the one passed in,
 * saves it through ThemeFileHelper and downloads each listed thumbnail. requestUpdate sends the
 * version stored under "extra_wallpaper_version", and onHandleIntent writes the new version only
 * after every thumbnail was attempted. The action string matches ThemeConfigService's, but
 * requestUpdate addresses this class directly, so the intent reaches this service.
 */
package alpha.td.launchern.launcher.theme.store.config;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.theme.store.storage.ThemeFileHelper;
import alpha.td.launchern.launcher.update.PreferenceAccess;
import alpha.td.launchern.launcher.util.HttpUtil;
import alpha.td.launchern.launcher.util.IoUtils;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.widget.Toast;

import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class WpaperConfigService extends IntentService {

    public WpaperConfigService() {
        super("WpaperConfigService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;

        String action = intent.getAction();
        if ("alpha.td.launchern.ACTION_GET_THEME_CONFIG".equals(action)) {
            try {

                int currentVersion= intent.getIntExtra("extra_wallpaper_version", 0);

                String rsp = HttpUtil.get(PreferenceAccess.getInstance(this).storeUrl("/store/wallpaper/wallpaper_config.txt"), new Bundle());

                // A null or empty response returns before parsing, so the stored version stays
                // unchanged.
                if (rsp == null || rsp.length() == 0) return;

                // Unlike the other config services there is no file existence check; only a
                // strictly higher server version triggers the update.
                int version = ThemeFileHelper.parseConfigVersion(rsp);

                // Overwrite config file only when config version got updated.
                if (currentVersion < version) {
                    ThemeFileHelper.saveConfig(WpaperConfigService.this, rsp);

                    JSONObject jsonObject = new JSONObject(rsp);
                    JSONArray wallPaperArray = jsonObject.getJSONArray("wallpaper");
                    int len = wallPaperArray.length();

                    for (int index = 0; index < len; index++) {
                        JSONObject wallObj = (JSONObject) wallPaperArray.get(index);
                        // getString throws on a missing key, which aborts the loop and skips the
                        // version save, so the next request retries.
                        Uri imageUri = Uri.parse(wallObj.getString("wallpaperthumburi"));

                        // Errors are handled inside downloadWallpaper, so one failed thumbnail
                        // does not stop the rest.
                        downloadWallpaper(WpaperConfigService.this, imageUri);

                    }

                    PreferenceManager.getDefaultSharedPreferences(WpaperConfigService.this).edit()
                            .putInt("extra_wallpaper_version", version)
                            .commit();
                }
            } catch (Exception e) {
                // For now ignore.
                e.printStackTrace();
            }
        }
    }

    /**
     * Only "http" URIs are fetched; any other scheme returns null without a request.
     */
    public static Bitmap downloadWallpaper (final Context context, Uri uri) {
        InputStream is = null;
        HttpURLConnection conn = null;
        Bitmap iconBitmap = null;
        if (uri.getScheme().equals("http")) {
            String urlStr = uri.getPath();
            // The saved name is the last path segment without its extension: "/a/b/pic_01.jpg"
            // becomes "pic_01", saved as "pic_01.png".
            urlStr = urlStr.substring(urlStr.lastIndexOf("/") + 1);
            if (urlStr.lastIndexOf(".") >= 0) urlStr = urlStr.substring(0, urlStr.lastIndexOf("."));
            try {
                Pair<InputStream, HttpURLConnection> result = ThemeFileHelper.openWallpaperStream(context, uri);
                is = result.first;
                conn = result.second;

                iconBitmap = BitmapFactory.decodeStream(is);

                ThemeFileHelper.saveBitmap(iconBitmap, urlStr + ".png");

            } catch (Exception e) {
                // Called off the main thread: the message is shown from the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        Toast.makeText(context, R.string.connection_error, Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
            } finally {
                // Closed after both success and failure; the connection is released after the
                // stream.
                IoUtils.closeQuietly(is);
                if (conn != null)
                    conn.disconnect();
            }
        }
        return  iconBitmap;
    }

    /**
     * The current stored version goes into the intent, so the service compares against the value
     * read at request time.
     */
    public static void requestUpdate(Context context) {
        int locker_version = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("extra_wallpaper_version", 0);
        Intent intent = new Intent(context, WpaperConfigService.class);
        intent.setAction("alpha.td.launchern.ACTION_GET_THEME_CONFIG");
        intent.putExtra("extra_wallpaper_version", locker_version);
        context.startService(intent);
    }
}
