/*
 * Fetches the information-center config JSON in the background and stores its raw text under the
 * launcher directory. It flags newer messages in preferences and saves an optional content image
 * as a PNG. requestConfig starts the service with the caller's known version, and onHandleIntent
 * fetches, compares message_version, writes the file and sets the flag. hasNewInfo reads that flag
 * and clearNewInfo resets it, while readConfig returns the first line of the saved file.
 */
package alpha.td.launchern.launcher.update;

import alpha.td.launchern.launcher.util.HttpUtil;
import alpha.td.launchern.launcher.util.StoragePaths;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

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

import org.json.JSONObject;

public class InfoCenterConfigService extends IntentService {

	public InfoCenterConfigService() {
		super("InfoCenterConfigService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Intents without the expected action, including a null intent, are ignored.
		if (intent == null || !ACTION_GET_INFORMATION_CONFIG.equals(intent.getAction())) {
			return;
		}
		try {
			int version = intent.getIntExtra(EXTRA_INFORMATION_VERSION, 0);
			// The URL comes from PREF_INFORMATION_CONFIG_URL when set, else the store path on the
			// store server.
			String result = HttpUtil.request(PreferenceAccess.getInstance(this).getPreferences().getString(
					PREF_INFORMATION_CONFIG_URL, PreferenceAccess.getInstance(this).storeUrl("/launcher/message_notify/message_config.txt")),
					new Bundle());
			JSONObject json = new JSONObject(result);
			int newVersion = json.getInt("message_version");

			// A server version older than the caller's leaves everything untouched. An equal
			// version still rewrites the file but sets no flag; for example, with caller 5, server
			// 5 only rewrites, while server 6 also sets PREF_INFORMATION_CENTER_NEW.
			if (version > newVersion) {
				return;
			}
			String path = getConfigPath();
			File file = new File(path);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			BufferedWriter writer = null;
			try {
				writer = new BufferedWriter(new FileWriter(file));
				writer.write(result);
				writer.flush();
			} finally {
				writer.close();
			}
			if (newVersion > version) {
				PreferenceAccess.getInstance(this).getPreferences().edit().putBoolean(PREF_INFORMATION_CENTER_NEW, true).commit();
			}
			String iconUrl = json.optString("content_image");
			// optString yields "" for a missing key, so a config without content_image skips the
			// download.
			if (!iconUrl.equals("")) {
				downloadImage(iconUrl);
			}
		} catch (Exception e) {
			// failures are silently ignored
		}
	}

	/**
	 * Connects to url, decodes the body as a bitmap and writes it at PNG quality 100 over
	 * getImagePath. It returns the bitmap, or null for an empty URL, undecodable data or any
	 * error. The parent directory is created even before the empty-URL check.
	 */
	private static Bitmap downloadImage(String url) {
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		Bitmap bitmap = null;
		try {
			String iconPath = getImagePath();
			File file = new File(iconPath);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
			}
			if (url.equals("")) {
				return null;
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoInput(true);
			connection.connect();
			inputStream = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(inputStream);
			// decodeStream gives null for non-image data; then no file is opened and any earlier
			// image stays in place.
			if (bitmap != null) {
				outputStream = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			try {
				inputStream.close();
			} catch (Exception e) {
			}
			try {
				outputStream.close();
			} catch (Exception e) {
			}
		}
		return bitmap;
	}

	/**
	 * Returns only the first line of the saved config, or null for an empty file. A missing file
	 * surfaces as an IOException.
	 */
	public static String readConfig() throws IOException {
		String path = getConfigPath();
		File file = new File(path);
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			return reader.readLine();
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
	}

	public static String getImagePath() {
		return getInfoDirectory() + "icon/contain_image";
	}

	public static String getConfigPath() {
		return getInfoDirectory() + "information_center_config";
	}

	/**
	 * The leading dot keeps the folder out of ordinary directory listings on Unix-like systems.
	 */
	private static String getInfoDirectory() {
		return StoragePaths.getLauncherDir() + "/.info/";
	}

	/**
	 * newVersion is the version the caller already has; onHandleIntent compares it with the
	 * server's message_version.
	 */
	public static void requestConfig(Context context, int newVersion) {
		Intent intent = new Intent(context, InfoCenterConfigService.class);
		intent.setAction(ACTION_GET_INFORMATION_CONFIG);
		intent.putExtra(EXTRA_INFORMATION_VERSION, newVersion);
		context.startService(intent);
	}

	public static boolean hasNewInfo(Context context) {
		return PreferenceAccess.getInstance(context).getPreferences().getBoolean(PREF_INFORMATION_CENTER_NEW, false);
	}

	public static void clearNewInfo(Context context) {
		PreferenceAccess.getInstance(context).getPreferences().edit().putBoolean(PREF_INFORMATION_CENTER_NEW, false).commit();
	}

	public static final String ACTION_GET_INFORMATION_CONFIG = "alpha.td.launchern.ACTION_GET_INFORMATION_CONFIG";
	public static final String EXTRA_INFORMATION_VERSION = "extra_information_version";
	public static final String PREF_INFORMATION_CENTER_NEW = "pref_information_center_new";
	/** URL of the message config (update_pref); by default the file on the store server setting. */
	public static final String PREF_INFORMATION_CONFIG_URL = "pref_information_config_url";
}
