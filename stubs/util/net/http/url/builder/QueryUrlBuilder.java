/*
 * Stand-in for util.net.http.url.builder.QueryUrlBuilder, written from its caller
 * ad/RedirectUtils: new QueryUrlBuilder(base), addParam(key, value) for each decoded pair, then
 * toString() gives the URL again with every key and value URL-encoded (UTF-8), in the order
 * they were added.
 */
package util.net.http.url.builder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class QueryUrlBuilder {

    private final String base;
    private final StringBuilder query = new StringBuilder();

    public QueryUrlBuilder(String base) {
        this.base = base;
    }

    public void addParam(String key, String value) throws UnsupportedEncodingException {
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(URLEncoder.encode(key, "UTF-8"))
                .append('=')
                .append(URLEncoder.encode(value, "UTF-8"));
    }

    @Override
    public String toString() {
        if (query.length() == 0) {
            return base;
        }
        return base + (base.indexOf('?') < 0 ? '?' : '&') + query;
    }
}
