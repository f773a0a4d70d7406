/*
 * Builds a search bar widget with a global search button and a voice search button. The
 * constructor probes each feature by building a PendingIntent. A button whose probe returns null
 * is removed, and a toast appears when both are gone. Taps go to AppsClickListener, which opens
 * the launcher's app search, and to VoiceClickListener, which calls startVoiceSearch to start a
 * web search intent.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.launcher.BaseWidgetView;

import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public final class SearchWidgetView extends BaseWidgetView
{

    Context context;
    private View globalSearchButton;
    private View voiceSearchButton;

    public SearchWidgetView(Context context1)
    {
        super(context1);
        // flag starts true and tracks the voice button, while flag1 tracks the global search
        // button; the toast is shown only when both end up false.
        boolean flag = true;
        context = context1;
        ((LayoutInflater)context1.getSystemService("layout_inflater")).inflate(0x7f0400fe, this);
        globalSearchButton = findViewById(0x7f0d02c4);
        boolean flag1;
        if (buildGlobalSearchIntent(context1) != null)
        {
            globalSearchButton.setOnClickListener(new AppsClickListener(this));
            flag1 = flag;
        } else
        {
            removeView(globalSearchButton);
            flag1 = false;
        }
        voiceSearchButton = findViewById(0x7f0d02c7);
        if (buildWebSearchIntent(context1) != null)
        {
            voiceSearchButton.setOnClickListener(new VoiceClickListener(this));
        } else
        {
            removeView(voiceSearchButton);
            flag = false;
        }
        if (!flag1 && !flag)
            Toast.makeText(context1, 0x7f0e01b2, Toast.LENGTH_SHORT).show();
    }

    /**
     * Targets the package of the system global search activity when there is one. If that throws
     * ActivityNotFoundException, the intent is built without a package. The pending intents are
     * immutable, as Android 12 and later require a mutability flag.
     */
    private static PendingIntent buildWebSearchIntent(Context context1)
    {
        PendingIntent pendingintent;
        try
        {
            ComponentName componentname = ((SearchManager)context1.getSystemService("search")).getGlobalSearchActivity();
            Intent intent1 = new Intent("android.speech.action.WEB_SEARCH");
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (componentname != null)
                intent1.setPackage(componentname.getPackageName());
            pendingintent = PendingIntent.getActivity(context1, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
        }
        catch (ActivityNotFoundException activitynotfoundexception)
        {
            Intent intent = new Intent("android.speech.action.WEB_SEARCH");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingintent = PendingIntent.getActivity(context1, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        return pendingintent;
    }

    /**
     * Returns null when building fails with any exception. app_data carries this package's name
     * under source. The query extra is added only for a non-empty query, and the query here is
     * null, so it is never added.
     */
    private static PendingIntent buildGlobalSearchIntent(Context context1)
    {
        Intent intent = null;
        try
        {
            ComponentName componentname = ((SearchManager)context1.getSystemService("search")).getGlobalSearchActivity();
            if (componentname != null)
            {
                intent = new Intent("android.search.action.GLOBAL_SEARCH");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(componentname);
                Bundle bundle = new Bundle();
                if (!bundle.containsKey("source"))
                    bundle.putString("source", context1.getPackageName());
                intent.putExtra("app_data", bundle);
                if (!TextUtils.isEmpty(null))
                    intent.putExtra("query", (String) null);
            }
            return PendingIntent.getActivity(context1, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        catch (Exception exception)
        {
            return null;
        }
    }

    /**
     * Aims the web search intent at the global search package when there is one. An
     * ActivityNotFoundException, whether from the SearchManager lookup or from startActivity
     * inside startSearchIntent, leads to a retry without a package through
     * startSearchIntentSafely.
     */
    public final void startVoiceSearch()
    {
        try
        {
            ComponentName componentname = ((SearchManager)context.getSystemService("search")).getGlobalSearchActivity();
            Intent intent1 = new Intent("android.speech.action.WEB_SEARCH");
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (componentname != null)
                intent1.setPackage(componentname.getPackageName());
            startSearchIntent(intent1, "onClickVoiceButton");
            return;
        }
        catch (ActivityNotFoundException activitynotfoundexception)
        {
            Intent intent = new Intent("android.speech.action.WEB_SEARCH");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startSearchIntentSafely(intent, "onClickVoiceButton");
        }
    }

    /**
     * Returns true once startActivity succeeds. A SecurityException shows an error toast and logs
     * the intent with obj as the tag; a NullPointerException is only printed; both return false.
     * ActivityNotFoundException is not caught and reaches the caller.
     */
    private boolean startSearchIntent(Intent intent, Object obj)
    {
        boolean flag = false;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            context.startActivity(intent);
            return true;
        }
        catch (SecurityException securityexception)
        {
            Toast.makeText(context, 0x7f0e0035, Toast.LENGTH_SHORT).show();
            Log.e("SearchWidgetView", (new StringBuilder("Launcher does not have the permission to launch ")).append(intent).append(". Make sure to create a MAIN intent-filter for the corresponding activity ").append("or use the exported attribute for this activity. ").append("tag=").append(obj).append(" intent=").append(intent).toString(), securityexception);
        }
        catch (NullPointerException nullpointerexception)
        {
            nullpointerexception.printStackTrace();
        }
        return flag;
    }

    /**
     * Turns an ActivityNotFoundException into false and shows the error toast on any false result.
     * After a SecurityException the toast is shown once by startSearchIntent and again here.
     */
    private boolean startSearchIntentSafely(Intent intent, Object obj)
    {
        boolean flag;
        try
        {
            flag = startSearchIntent(intent, obj);
        }
        catch (ActivityNotFoundException activitynotfoundexception)
        {
            flag = false;
        }
        if (!flag)
            Toast.makeText(context, 0x7f0e0035, Toast.LENGTH_SHORT).show();
        return flag;
    }

}
