/*
 * Pre-resolves an ad URL taken from a RedirectResult in the background, using the user agent
 * passed as execute's only parameter. The outcome is tracked as success or failure, and a success
 * is also tracked with its duration. On the main thread, a resolved URL is stored as
 * "original;;final" through saveRedirectUrl, the same format RedirectResolveTask writes.
 */
package alpha.td.launchern.ad;

import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import com.tracking.analytics.ActivityTracker;

final class RedirectResolveWorker extends AsyncTask {
	final BatMobiAdService service;
	private String url;
	private int statusCode;

	public RedirectResolveWorker(BatMobiAdService batMobiAdService,
			RedirectResult rResult) {

		service = batMobiAdService;
		url = rResult.url;
		statusCode = rResult.statusCode;
		Log.e("BatMobiAdService", url + "-->302 ");
	}

	protected final Object doInBackground(Object[] params) {
		return resolveRedirect((String[]) params);
	}

	private String resolveRedirect(String... params) {
		String resolvedUrl= null;
		try {
			long startTime = System.currentTimeMillis();	    
			 resolvedUrl = RedirectUtils.resolveFinalUrl(url,params[0]);
			 long endTime = System.currentTimeMillis();
			 if ( null == resolvedUrl )
			 {
					Log.e("BatMobiAdService", "302处理失败" + url);
					ActivityTracker.trackEvent( service.getApplicationContext(),"pre302_fail");	
			 }else
			 {
					Log.e("BatMobiAdService", "302处理成功" + url);
					ActivityTracker.trackEvent( service.getApplicationContext(),"pre302_suc");	
					// Whole seconds, truncated: 2.9 s of redirects is reported as "2".
					int time = (int)((endTime - startTime)/1000);
					Map map = new HashMap();
					map.put("type", time+"");
					ActivityTracker.trackEvent( service.getApplicationContext(),"pre302_suc_load_time",map);		 
			 }
		} catch (Exception e) {
			// An exception leaves resolvedUrl null; it is only printed, not tracked as a failure.
			e.printStackTrace();
		}
		return resolvedUrl;
	}

	@Override
	protected void onPostExecute(Object result) {
		String finalUrl = (String) result;
		super.onPostExecute(finalUrl);
		if (null != finalUrl) {
			Log.e("BatMobiAdService", "302--> " + finalUrl);
			BatMobiAdService.saveRedirectUrl(service, url + ";;" + finalUrl);
		}
	}
}
