package alpha.td.launchern.launcher.theme.store.storage;

import alpha.td.launchern.launcher.theme.store.config.DeviceMetrics;
import alpha.td.launchern.launcher.theme.store.model.WallpaperData;
import alpha.td.launchern.launcher.util.BitmapUtils;
import alpha.td.launchern.launcher.util.IoUtils;
import alpha.td.launchern.launcher.util.StoragePaths;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wallpaper store on disk, under rootPath:
 * Cache/ holds wallpapers copied out of installed theme packages and picked pictures;
 * Wallpaper/ the imported theme wallpapers, with their thumbnails in Wallpaper_thumb/;
 * Image/ the pictures the user set or cropped, with their thumbnails in Image_thumb/;
 * Online/ the thumbnails of the online list; Download/ the online wallpapers fetched in full;
 * wallpaper_config the online list as last fetched.
 * A full image and its thumbnail share a base name ("beach.jpg" and "beach.png"): the local grid
 * lists the thumbnails and the preview pager the full images.
 */
public final class ThemeFileHelper {
    public static String rootPath = StoragePaths.getStoreDir() + "/wallpaper/";

    private static final String CACHE = "Cache/";
    private static final String WALLPAPER = "Wallpaper/";
    private static final String WALLPAPER_THUMB = "Wallpaper_thumb/";
    private static final String IMAGE = "Image/";
    private static final String IMAGE_THUMB = "Image_thumb/";
    private static final String ONLINE = "Online/";
    private static final String DOWNLOAD = "Download/";
    private static final String CONFIG = "wallpaper_config";
    /** Thumbnails are decoded to about this many pixels a side. */
    private static final int THUMB_SIZE = 480;

    public static void prepare() {
        rootPath = StoragePaths.getStoreDir() + "/wallpaper/";
        String[] dirs = { CACHE, WALLPAPER, WALLPAPER_THUMB, IMAGE, IMAGE_THUMB, ONLINE, DOWNLOAD };
        for (String dir : dirs) {
            new File(rootPath + dir).mkdirs();
        }
    }

    /** The thumbnails of the stored wallpapers, theme wallpapers first. */
    public static List<String> loadLocalWallpapers() {
        return listStored(true);
    }

    /** The full images of the stored wallpapers, in the order of loadLocalWallpapers. */
    public static List<String> listWallpaperFiles() {
        return listStored(false);
    }

    /** Lists the pairs of thumbnail and full image, either side, sorted by name. */
    private static List<String> listStored(boolean thumbnails) {
        List<String> paths = new ArrayList<String>();
        String[][] dirs = { { WALLPAPER, WALLPAPER_THUMB }, { IMAGE, IMAGE_THUMB } };
        for (String[] pair : dirs) {
            File[] thumbs = new File(rootPath + pair[1]).listFiles();
            if (thumbs == null)
                continue;
            Arrays.sort(thumbs);
            for (File thumb : thumbs) {
                if (!thumb.getName().endsWith(".png"))
                    continue;
                File full = findByBaseName(rootPath + pair[0], baseName(thumb.getName()));
                if (full != null)
                    paths.add(thumbnails ? thumb.getPath() : full.getPath());
            }
        }
        return paths;
    }

    /** Only names with an extension count, as the pager cuts the name at the last '.'. */
    private static File findByBaseName(String dir, String base) {
        File[] files = new File(dir).listFiles();
        if (files == null)
            return null;
        for (File file : files) {
            if (file.getName().indexOf('.') > 0 && baseName(file.getName()).equals(base))
                return file;
        }
        return null;
    }

    private static String baseName(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** Deletes the full images with the base name of fileName, whatever their extension. */
    public static void deleteWallpaper(String fileName) {
        String base = baseName(fileName);
        String[] dirs = { WALLPAPER, IMAGE };
        for (String dir : dirs) {
            File file = findByBaseName(rootPath + dir, base);
            if (file != null)
                file.delete();
        }
    }

    public static void deleteThumbnail(String fileName) {
        new File(rootPath + WALLPAPER_THUMB, fileName).delete();
        new File(rootPath + IMAGE_THUMB, fileName).delete();
    }

    /** The stored online list, or null when none was fetched yet. */
    public static String readOnlineConfig(Context context) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(rootPath + CONFIG));
            StringBuilder json = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
            return json.toString();
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    public static void saveConfig(Context context, String json) throws IOException {
        File file = new File(rootPath + CONFIG);
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        try {
            writer.write(json);
        } finally {
            writer.close();
        }
    }

    public static int parseConfigVersion(String json) throws JSONException {
        return new JSONObject(json).getInt("config_version");
    }

    /**
     * Reads {"wallpaper":[{"wallpaperthumburi", "wallpaperuri", "wallpapertitle"}]}. A parse error
     * keeps the entries read before it.
     */
    public static List<WallpaperData> parseWallpaperList(String json) {
        List<WallpaperData> list = new ArrayList<WallpaperData>();
        try {
            JSONArray array = new JSONObject(json).getJSONArray("wallpaper");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                WallpaperData data = new WallpaperData();
                data.thumbUrl = item.optString("wallpaperthumburi", null);
                data.url = item.optString("wallpaperuri", null);
                data.title = item.optString("wallpapertitle", null);
                String name = data.thumbUrl == null ? null : thumbnailName(Uri.parse(data.thumbUrl).getPath());
                if (name != null)
                    data.localPath = rootPath + ONLINE + name + ".png";
                list.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The name WpaperConfigService saves a thumbnail under: the last segment without extension. */
    private static String thumbnailName(String path) {
        if (path == null)
            return null;
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(slash + 1, dot) : null;
    }

    /** A GET to uri; the caller closes the stream and disconnects. */
    public static Pair<InputStream, HttpURLConnection> openWallpaperStream(Context context, Uri uri)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + uri);
        }
        return Pair.create(connection.getInputStream(), connection);
    }

    /** Saves a thumbnail of the online list. */
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        writePng(bitmap, new File(rootPath + ONLINE, fileName));
    }

    /** Saves the thumbnail of a stored wallpaper, beside the theme wallpapers or the pictures. */
    public static void saveBitmap(Bitmap bitmap, String fileName, boolean isForWallpaperSet) {
        writePng(bitmap, new File(rootPath + (isForWallpaperSet ? WALLPAPER_THUMB : IMAGE_THUMB), fileName));
    }

    private static void writePng(Bitmap bitmap, File file) {
        if (bitmap == null)
            return;
        OutputStream os = null;
        try {
            file.getParentFile().mkdirs();
            os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(os);
        }
    }

    /**
     * Where an online wallpaper is kept once fetched: Download/ and the last segment of its
     * address, given ".jpg" when it has no extension.
     */
    public static String resolvePath(Uri url) {
        String name = new File(url.getPath()).getName();
        if (name.indexOf('.') <= 0)
            name = name + ".jpg";
        File dir = new File(rootPath + DOWNLOAD);
        dir.mkdirs();
        return new File(dir, name).getPath();
    }

    /** Fetches the wallpaper at url again and stores it at localPath. */
    public static void copyWallpaper(Context context, String url, String localPath) {
        InputStream is = null;
        HttpURLConnection connection = null;
        try {
            Pair<InputStream, HttpURLConnection> stream = openWallpaperStream(context, Uri.parse(url));
            is = stream.first;
            connection = stream.second;
            copy(is, new File(localPath));
        } catch (Exception e) {
            e.printStackTrace();
            new File(localPath).delete();
        } finally {
            IoUtils.closeQuietly(is);
            if (connection != null)
                connection.disconnect();
        }
    }

    /** Shrinks a bitmap taller than the screen to the screen's height. */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null || DeviceMetrics.heightPixels <= 0 || bitmap.getHeight() <= DeviceMetrics.heightPixels)
            return bitmap;
        float scale = (float) DeviceMetrics.heightPixels / bitmap.getHeight();
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), DeviceMetrics.heightPixels,
                true);
    }

    /**
     * The file behind uri. A content Uri (gallery, documents) has no file of its own here: it is
     * copied into Cache/ under its display name. Null when it cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null)
            return null;
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        if (!"content".equals(uri.getScheme()))
            return null;
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] { OpenableColumns.DISPLAY_NAME },
                    null, null, null);
            if (cursor != null && cursor.moveToFirst())
                name = cursor.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        if (name == null)
            name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "image";
        name = new File(name).getName();
        if (name.indexOf('.') <= 0)
            name = name + ".jpg";
        File file = new File(rootPath + CACHE, name);
        try {
            copy(context.getContentResolver().openInputStream(uri), file);
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** imagePath is "/name.ext". Only the theme wallpapers count. */
    public static boolean wallpaperExists(String imagePath) {
        return new File(rootPath + WALLPAPER, imagePath).exists();
    }

    /** imagePath is "/name.ext". A picture already stored as a theme wallpaper counts too. */
    public static boolean imageExists(String imagePath) {
        return new File(rootPath + IMAGE, imagePath).exists() || wallpaperExists(imagePath);
    }

    /** A thumbnail-sized decode; null when the file cannot be decoded. */
    public static Bitmap decodeBitmap(String path) {
        return BitmapUtils.decodeSampled(path, THUMB_SIZE, THUMB_SIZE);
    }

    /** Stores the picture at uri as "/name.ext" among the theme wallpapers or the pictures. */
    public static void copyImage(Context context, Uri uri, String imagePath, boolean isForWallpaperSet) {
        File target = new File(rootPath + (isForWallpaperSet ? WALLPAPER : IMAGE), imagePath);
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            copy(in, target);
        } catch (Exception e) {
            e.printStackTrace();
            if (in != null)
                target.delete();
        }
    }

    /** Copies in and closes it. */
    private static void copy(InputStream in, File target) throws IOException {
        OutputStream out = null;
        try {
            target.getParentFile().mkdirs();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }
}
