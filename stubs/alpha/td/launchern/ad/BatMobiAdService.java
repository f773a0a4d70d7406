/*
 * Stand-in for the BatMobi ad network client (the service that fetched ad offers and their icons
 * and pre-resolved the offers' redirect links). Ads are not rebuilt: this stand-in serves no
 * offers and reaches no network. Written from its callers: LauncherActionReceiver asks
 * shouldUpdate/update, the store list and the widget ask for the stored offers, the icon loaders
 * ask for offer images, and the redirect resolvers store "original;;resolved" link pairs, which
 * are kept in preferences so a link resolved once opens directly the next time.
 */
package alpha.td.launchern.ad;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.IBinder;

import java.util.ArrayList;

public class BatMobiAdService extends Service {

    private static final String REDIRECT_PREFS = "ad_redirect_urls";
    private static final String SEPARATOR = ";;";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** No offers are fetched, so there is never anything to update. */
    public static boolean shouldUpdate(Context context) {
        return false;
    }

    public static void update(Context context, String userAgent) {
    }

    /** The stored ad offers (AdRequest, adType 1): none, as no offers are fetched. */
    public static ArrayList getAdList(Context context) {
        return new ArrayList();
    }

    /** Offer images: none, as no offers are fetched. */
    public static Bitmap downloadImage(String url, String key, boolean overwrite) {
        return null;
    }

    public static Bitmap downloadAdIcon(String url, String packageName, boolean overwrite) {
        return null;
    }

    public static Bitmap loadBitmap(String url, String placementId, boolean overwrite) {
        return null;
    }

    /** Keeps a resolved link; pair is "original;;resolved". */
    public static void saveRedirectUrl(Context context, String pair) {
        int split = pair.indexOf(SEPARATOR);
        if (split <= 0) {
            return;
        }
        prefs(context).edit()
                .putString(pair.substring(0, split), pair.substring(split + SEPARATOR.length()))
                .apply();
    }

    /** The link saved for url by saveRedirectUrl, or null. */
    public static String getRedirectUrl(Context context, String url) {
        return prefs(context).getString(url, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(REDIRECT_PREFS, Context.MODE_PRIVATE);
    }
}
