package alpha.td.launchern.searchwidget;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;

/**
 * Finds the Google app's search screens and builds the intents the home screen's search and voice
 * search actions start.
 */
public final class GoogleSearchWidgetProvider {
    private static final String GOOGLE_PACKAGE = "com.google.android.googlequicksearchbox";

    /**
     * The Google app's search screen, or null when the app is missing.
     */
    public static ComponentName findGoogleSearch(Context context) {
        return findInGooglePackage(context, new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH));
    }

    /**
     * The Google app's assistant screen, or null when the app is missing.
     */
    public static ComponentName findGoogleNow(Context context) {
        return findInGooglePackage(context, new Intent(Intent.ACTION_ASSIST));
    }

    /**
     * Text search: the Google app's search screen, else the system's global search activity, else
     * null.
     */
    public static Intent searchWidgetIntent(Activity activity) {
        ComponentName component = findGoogleSearch(activity);
        if (component == null) {
            SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
            component = searchManager != null ? searchManager.getGlobalSearchActivity() : null;
        }
        if (component == null) {
            return null;
        }
        Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
        intent.setComponent(component);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Voice search: the web search by speech, in the Google app when it has one, else any app that
     * offers it; null when no app does.
     */
    public static Intent voiceSearchIntent(Activity activity) {
        Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName component = findInGooglePackage(activity, intent);
        if (component != null) {
            intent.setComponent(component);
            return intent;
        }
        return intent.resolveActivity(activity.getPackageManager()) != null ? intent : null;
    }

    private static ComponentName findInGooglePackage(Context context, Intent intent) {
        Intent query = new Intent(intent);
        query.setPackage(GOOGLE_PACKAGE);
        ResolveInfo info = context.getPackageManager().resolveActivity(query, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        ActivityInfo activityInfo = info.activityInfo;
        return new ComponentName(activityInfo.packageName, activityInfo.name);
    }
}
