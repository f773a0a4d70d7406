/*
 * Row model for the hibernate list: one constructor builds an app row (type 0) from an
 * ApplicationInfo, loading label and icon through the activity's package manager, the other a
 * header row (type 1) with only a label. selected starts false and is changed by the row
 * listeners; headers keep a null packageName and icon.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

final class HibernateListEntry {
    String packageName, label;
    Drawable icon;
    int colorIndex;
    int type;
    boolean selected;
    final HibernateActivity activity;

    public HibernateListEntry(HibernateActivity activity, ApplicationInfo info, int colorIndex){
        this.activity=activity;
        this.packageName = info.packageName;
        this.label = info.loadLabel(activity.packageManager).toString();
        this.icon = info.loadIcon(activity.packageManager);
        this.type = 0;
        this.colorIndex = colorIndex;
    }

    public HibernateListEntry(HibernateActivity activity, String label, int colorIndex){
        this.activity=activity;
        this.type = 1;
        this.colorIndex = colorIndex;
        this.label = label;
    }
}
