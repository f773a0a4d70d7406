/*
 * Static helpers that read device details: the Android ID (cached after the first non-null read),
 * the WebView user agent, a country code and a language_country locale string. The country code
 * and locale string prefer the SIM country and fall back to the default Locale. The class also
 * URL-encodes a string.
 */
package alpha.td.launchern.ad;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.net.URLEncoder;
import java.util.Locale;

public final class DeviceInfo {

	/**
	 * Kept for the process once non-null; a null result is fetched again on the next call.
	 */
	private static String cachedAndroidId;

	public static String getAndroidId(Context context) {
		if (cachedAndroidId == null) {
			cachedAndroidId = Settings.Secure.getString(context.getContentResolver(),
					"android_id");
		}
		return cachedAndroidId;
	}

	public static String getUserAgent(Context context) {
		// Creates a throwaway WebView only to read its default user agent string, then destroys
		// it.
		WebView webview = new WebView(context);
		WebSettings ws = webview.getSettings();
		String user_agent = ws.getUserAgentString();
		webview.destroy();
		return user_agent;
	}

	public static String getCountryCode(Context context) {
		Locale current = Locale.getDefault();
		String deviceCountry = null;
		try {
			TelephonyManager t = (TelephonyManager) context
					.getSystemService("phone");
			// Any failure here, such as no telephony service or a null SIM country, is caught and
			// leaves deviceCountry null, so the locale's country is used. For example, a SIM
			// country of "de" gives "DE".
			deviceCountry = t.getSimCountryIso().toUpperCase();
		} catch (Throwable tr) {
			tr.printStackTrace();
		}
		if (TextUtils.isEmpty(deviceCountry)) {
			deviceCountry = current.getCountry().toUpperCase();
		}
		return deviceCountry == null ? "error" : deviceCountry;
	}

	public static String getLocaleString(Context context) {
		Locale current = Locale.getDefault();
		String deviceCountry = null;
		String defaultLocale = null;
		try {
			TelephonyManager manager = ((TelephonyManager) context
					.getSystemService("phone"));
			deviceCountry = manager.getSimCountryIso();
			if (!TextUtils.isEmpty(deviceCountry)) {
				// For example, language "en" with SIM country "GB" gives "en_gb". With no SIM
				// country, the locale's own country takes its place.
				defaultLocale = String.format("%s_%s",
						current.getLanguage().toLowerCase(),
						deviceCountry.toLowerCase());
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		if (TextUtils.isEmpty(defaultLocale)) {
			defaultLocale = String.format("%s_%s",
					current.getLanguage().toLowerCase(), current.getCountry()
							.toLowerCase());
		}
		return defaultLocale == null ? "error" : defaultLocale;
	}

	public static String encodeUrl(String url) {
		// Null or empty input yields "", and so does an encoding failure.
		String str = "";
		if (url != null && !url.equals("")) {
			try {
				str = URLEncoder.encode(new String(url.getBytes(), "UTF-8"),
						"UTF-8");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return str;
	}
}
