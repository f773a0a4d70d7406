/*
 * Background task that builds the online locker theme list. It reads the theme config JSON,
 * falling back to bundled resource text, and turns each element of its themes array into an
 * AppEntry. It keeps the packages that excludeInstalled returns and appends those entries to the
 * view's themes list. The Integer passed to execute comes back as the result, and onPostExecute
 * uses it to choose between setupAdapter and refreshAdapter after closing the progress dialog.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.launcher.theme.store.config.LockerThemeConfigService;
import alpha.td.launchern.launcher.theme.store.model.AppEntry;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class ThemeLoadTask extends AsyncTask
{
    final LockerOnlineView onlineView;

    @Override
    protected final Object doInBackground(Object... params)
    {
        return loadThemes((Integer[])params);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Integer integer = (Integer)obj;
        super.onPostExecute(integer);
        // loading is set to true on every completion, including a result of 0.
        LockerOnlineView.loading = true;
        if(onlineView.progressDialog != null)
        {
            onlineView.progressDialog.dismiss();
        }
        // A result of 0 (no config text) triggers neither call; 1 calls setupAdapter and any other
        // value calls refreshAdapter.
        if(integer.intValue() != 0)
        {
            if(integer.intValue() == 1)
                onlineView.setupAdapter();
            else
                onlineView.refreshAdapter();
        }
    }

    private ThemeLoadTask(LockerOnlineView view)
    {
        super();
        onlineView = view;
    }

    /**
     * The byte argument is ignored and only selects this package-visible constructor.
     */
    ThemeLoadTask(LockerOnlineView view, byte marker)
    {
        this(view);
    }

    /**
     * Returns 0 only when no config text is available. A cancelled loader or a parse error still
     * returns params[0], so params must hold at least one value.
     */
    private Integer loadThemes(Integer params[])
    {
        if(!onlineView.loader.isCancelled())
        {
            String json;
            try
            {
                // If reading the config file throws, readResourceText supplies the text instead.
                json = LockerThemeConfigService.readConfigFile();
            }
            catch(Exception exception)
            {
                json = onlineView.readResourceText();
            }
            if(json == null)
                return Integer.valueOf(0);
            else
            {
                List<String> pkgNameList = new ArrayList<String>();
                Map map = new HashMap();
                try
                {
                    JSONObject jsonobj = new JSONObject(json);
                    JSONArray jsonary = jsonobj.getJSONArray("themes");
                    int i = 0;
                    while(i < jsonary.length())
                    {
                        JSONObject themeJson = jsonary.getJSONObject(i);
                        AppEntry appEntry = new AppEntry();
                        // optString yields an empty string and optInt yields 0 when a key is
                        // missing, so a missing new_hot_tag shows no badge.
                        appEntry.packageName = themeJson.optString("package_name");
                        appEntry.themeName = themeJson.optString("theme_name_en");
                        appEntry.current = LockerOnlineView.isCurrentTheme(appEntry.packageName);
                        appEntry.iconPath = LockerThemeConfigService.getIconPath(appEntry.packageName);
                        appEntry.previewUrl = themeJson.optString("theme_preview");
                        appEntry.hotTag = themeJson.optInt("new_hot_tag");
                        pkgNameList.add(appEntry.packageName);
                        // A repeated package name overwrites the earlier entry in the map but
                        // appears twice in the name list.
                        map.put(appEntry.packageName, appEntry);
                        i++;
                    }
                    List<String> pkgNameInstalledList = LockerOnlineView.excludeInstalled(onlineView.context, pkgNameList);
                    if(pkgNameInstalledList.size() > 0)
                    {
                        for(String pkgName : pkgNameInstalledList)
                        {
                            AppEntry appEntry = (AppEntry)map.get(pkgName);
                            // position takes the view's selected counter, which is incremented for
                            // each appended entry. For example, with selected at 4 and two
                            // packages, they get 4 and 5 and selected becomes 6.
                            appEntry.position = onlineView.selected++;
                            onlineView.themes.add(appEntry);
                        }

                    } else
                    {
                        // An empty result clears any themes already in the list.
                        onlineView.themes.clear();
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                return params[0];
            }
        } else
        {
            return params[0];
        }
    }
}
