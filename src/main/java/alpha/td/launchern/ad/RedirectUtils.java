package alpha.td.launchern.ad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import util.net.http.url.builder.QueryUrlBuilder;

public final class RedirectUtils {

	private static String addQueryParams(String uri) throws IOException,
			URISyntaxException {
		String url = uri;
		int queryIndex = uri.indexOf("?");
		if (queryIndex > 0) {
			String queryString = uri.substring(queryIndex + 1);
			String[] params = queryString.split("&");
			if (params != null && params.length != 0) {
				QueryUrlBuilder build = new QueryUrlBuilder(uri.substring(0, queryIndex));
				for (String param : params) {
					int equalsIndex = param.indexOf("=");
					if (equalsIndex > 0) {
						String key = param.substring(0, equalsIndex);
						String value = param.substring(equalsIndex + 1);
						build.addParam(key, URLDecoder.decode(value, "UTF-8"));
					}
				}
				url = build.toString();
			}
		}
		return url;
	}

	private static HttpGet buildGetRequest(String url) throws IOException,
			URISyntaxException {
		HttpGet httpUriRequest = null;
		try {
			// HttpGet throws on URLs it cannot parse, such as unencoded spaces in the query, and
			// that case is retried with the rebuilt query.
			httpUriRequest = new HttpGet(url);
			httpUriRequest.toString();
		} catch (Exception e) {
			e.printStackTrace();
			httpUriRequest = new HttpGet(addQueryParams(url));
		}
		return httpUriRequest;
	}

	public static String resolveFinalUrl(String downloadURL, String userAgent)
			throws IOException, URISyntaxException {
		// Holds URLs already requested; meeting one again means a redirect loop, which ends with
		// null.
		Set<String> visited = new HashSet<String>();
		redirectLoop:
		while (!downloadURL.startsWith("market://")) {
			if (!visited.add(downloadURL)) {
				downloadURL = null;
				break;
			}
			DefaultHttpClient client = new DefaultHttpClient();
			// Redirects are handled here hop by hop, so each Location can be checked before it is
			// followed.
			client.getParams().setParameter("http.protocol.handle-redirects", Boolean.valueOf(false));
			// Each hop's client is shut down however the hop ends.
			try {
				URL uri = new URL(downloadURL);
				if (uri.getHost().contains("play.google.com")) {
					// A Play Store web URL is returned without being requested; break leaves
					// downloadURL unchanged.
					break;
				}
				HttpGet httpUriRequest = buildGetRequest(downloadURL);
				if (userAgent != null && userAgent.length() > 0) {
					httpUriRequest.setHeader("User-Agent", userAgent);
				}
				HttpResponse response = client.execute(httpUriRequest);
				int statusCode = response.getStatusLine().getStatusCode();
				// Only 301 to 399 count as redirects; 300 falls through to the null result.
				if (300 < statusCode && statusCode < 400) {
					Header[] headers = response.getAllHeaders();
					for (Header h : headers) {
						if (h.getName().equalsIgnoreCase("Location")) {
							downloadURL = h.getValue();
							if (!downloadURL.startsWith("market://")) {
								// relative Location: rebuild it on the current host
								if (!downloadURL.startsWith("http")) {
									downloadURL = new URL(uri, downloadURL).toString();
								}
								URL locationURL = new URL(downloadURL);
								if (!locationURL.getHost().contains("play.google.com") && !locationURL.getPath().endsWith(".apk")) {
									continue redirectLoop;
								}
							}
							return downloadURL;
						}
					}
				} else if (response.getStatusLine().getStatusCode() == 200) {
					final byte[] buf = new byte[512];
					final HttpEntity e = response.getEntity();
					final InputStream in = e.getContent();
					final ByteArrayOutputStream b = new ByteArrayOutputStream();
					copyStream(in, b, buf);
					// follow a location set in the page body
					Pattern pa = Pattern.compile(
							"location.+[^'\"]?(http[^'\"\\s]+)",
							Pattern.CASE_INSENSITIVE);
					String content = new String(b.toByteArray());
					Matcher ma = pa.matcher(content);
					if (ma.find()) {
						downloadURL = ma.group(1);
						continue;
					}
				}
				// Reached for a 3xx with no Location header, a 200 body with no location URL, or
				// any other status.
				downloadURL = null;
				break;
			} finally {
				client.getConnectionManager().shutdown();
			}
		}
		return downloadURL;
	}

	/**
	 * Copies src to dst until end of stream and returns the number of bytes copied. count is
	 * folded into size once it reaches the buffer length, so the total equals the sum of all
	 * reads.
	 */
	private static long copyStream(InputStream src, OutputStream dst,
			byte[] buf) throws IOException {
		long size = 0;
		int count = 0;
		final int len = buf.length;
		for (;;) {
			final int n = src.read(buf);
			if (-1 == n) {
				break;
			}
			dst.write(buf, 0, n);
			count += n;
			if (len <= count) {
				size += count;
				count = 0;
			}
		}
		size += count;
		return size;
	}
}
