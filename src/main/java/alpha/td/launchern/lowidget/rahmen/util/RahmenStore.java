package alpha.td.launchern.lowidget.rahmen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the setting of each photo-frame widget in shared preferences, keyed by the widget id as a
 * string: "rahmenId;file1;file2;..." (file names are app-private names without ';').
 */
public class RahmenStore {

    private static final String PREFS_NAME = "rahmen_share_pre";

    private final SharedPreferences prefs;

    public RahmenStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The widget's setting, or null when no frame was chosen for it. */
    public RahmenSetting loadSetting(int widgetId) {
        String record = prefs.getString(String.valueOf(widgetId), "");
        if (TextUtils.isEmpty(record)) {
            return null;
        }
        String[] parts = record.split(";");
        RahmenSetting setting = new RahmenSetting();
        setting.setWidgetId(widgetId);
        setting.setRahmenId(parts[0]);
        List files = new ArrayList(Arrays.asList(parts).subList(1, parts.length));
        setting.setFileNames(files);
        return setting;
    }

    /** The widget is gone: its setting and the files of its photo go. */
    public void deleteSetting(Context context, int widgetId) {
        RahmenSetting setting = loadSetting(widgetId);
        prefs.edit().remove(String.valueOf(widgetId)).commit();
        if (setting != null) {
            for (Object name : setting.getFileNames()) {
                context.deleteFile((String) name);
            }
        }
    }

    /** Stored at once, so a screen opened next finds it. */
    public void saveSetting(RahmenSetting setting) {
        StringBuilder record = new StringBuilder(setting.getRahmenId());
        for (Object name : setting.getFileNames()) {
            record.append(';').append(name);
        }
        prefs.edit().putString(String.valueOf(setting.getWidgetId()), record.toString()).commit();
    }
}
