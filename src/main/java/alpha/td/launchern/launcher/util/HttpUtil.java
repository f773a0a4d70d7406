/*
 * Builds a GET URL from a base and a Bundle of parameters, fetches it with 15 second connect and
 * read timeouts, and returns the whole body as one UTF-8 string. Non-200 replies and network
 * errors surface as IOException. The stream and connection are released on both success and
 * failure. get is the same call as request.
 */
package alpha.td.launchern.launcher.util;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP GET returning the body as text.
 */
public final class HttpUtil {

	public static String get(String url, Bundle params) throws IOException {
		return request(url, params);
	}

	/**
	 * Sends a GET to url with params appended as an encoded query, e.g. "?a=1&b=x%20y", and returns
	 * the body decoded as UTF-8. Any status other than 200 throws.
	 */
	public static String request(String url, Bundle params) throws IOException {
		HttpURLConnection connection = null;
		InputStream is = null;
		try {
			// The query is appended to the URL as given, so url must not end in a fragment.
			connection = (HttpURLConnection) new URL(url + buildQuery(url, params)).openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			is = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = is.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			// The body is decoded as UTF-8 whatever charset the server declares.
			return out.toString("UTF-8");
		} finally {
			IoUtils.closeQuietly(is);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String buildQuery(String url, Bundle params) throws IOException {
		if (params == null || params.isEmpty()) {
			return "";
		}
		StringBuilder query = new StringBuilder();
		for (String key : params.keySet()) {
			query.append(query.length() == 0 ? (url.indexOf('?') < 0 ? '?' : '&') : '&');
			query.append(URLEncoder.encode(key, "UTF-8"));
			query.append('=');
			// Values become text through String.valueOf, so an int 118 gives "118" and a null
			// value gives "null".
			query.append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
		}
		return query.toString();
	}
}
