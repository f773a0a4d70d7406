/*
 * Web view client for the help screen. It shows HelpActivity's loading indicator only for loads in
 * default cache mode and hides it when a page finishes or fails.
 */
package alpha.td.launchern.launcher.util;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient
{
	final HelpActivity helpActivity;
	
	HelpWebViewClient(HelpActivity helpActivity)
	{
		this.helpActivity = helpActivity;
	}
	
    @Override
    public final void onPageFinished(WebView view, String url)
    {
    	HelpActivity.hideLoading(this.helpActivity);
    }
    
    @Override
    public final void onPageStarted(WebView view, String url,
            Bitmap favicon)
    {
        if (view.getSettings().getCacheMode() ==
                WebSettings.LOAD_DEFAULT)
        {
        	HelpActivity.showLoading(this.helpActivity);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl)
    {
        // On the first failure it switches to cache-else-network and reloads the URL. Later
        // failures in that mode do not reload, and onPageStarted stops showing the indicator.
        if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT)
        {
            view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            view.loadUrl(failingUrl);
        }
        HelpActivity.hideLoading(this.helpActivity);
    }
}
