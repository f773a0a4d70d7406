/*
 * Pairs an HTTP status code with a URL; RedirectResolveWorker copies both.
 */
package alpha.td.launchern.ad;

public final class RedirectResult {

	int statusCode;
	String url;

	public RedirectResult(int statusCode, String url) {
		this.statusCode = statusCode;
		this.url = url;
	}


}
