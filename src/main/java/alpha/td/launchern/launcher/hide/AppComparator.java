/*
 * Orders AppInfo entries for the notification-app picker: the all-label entry first, then apps
 * whose key is in activity.selectedItems, then the rest by title. Titles are compared with the
 * default-locale Collator, and a title whose first character is not an ASCII letter is first
 * passed through PinyinConverter. Equal titles fall back to comparing component names so that
 * distinct apps do not tie.
 */
package alpha.td.launchern.launcher.hide;

import alpha.td.launchern.launcher.AppInfo;
import alpha.td.launchern.launcher.util.PinyinConverter;

import java.text.Collator;
import java.util.Comparator;

final class AppComparator implements Comparator {
    final ChoseNotificationAppActivity activity;

    AppComparator(ChoseNotificationAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        AppInfo app1 = (AppInfo) obj1;
        AppInfo app2 = (AppInfo) obj2;
        // Starts at 1, so any branch that sets nothing sorts app2 before app1.
        int result = 1;

        if (app1 != null && app2 != null) {
            // Checked before app2, so if both titles are the all label the result is -1.
            if (activity.isAllLabel(app1.title)) {
                result = -1;
            } else if (activity.isAllLabel(app2.title)) {
                result = 1;
            } else {
                Collator collator = Collator.getInstance();
                boolean isCheckedApp1 = false;
                boolean isCheckedApp2 = false;

                // Membership uses the string from activity.buildKey, so an app counts as checked
                // only if its key was stored in that exact form.
                if (activity.selectedItems != null && !activity.selectedItems.isEmpty()) {
                    isCheckedApp1 = activity.selectedItems.indexOf(activity.buildKey(app1)) >= 0;
                    isCheckedApp2 = activity.selectedItems.indexOf(activity.buildKey(app2)) >= 0;
                }

                if (isCheckedApp1 && !isCheckedApp2) {
                    result = -1;
                } else if (isCheckedApp2 && !isCheckedApp1) {
                    // only the second app is checked: it sorts first, result stays 1
                } else {
                    String s1= app1.title.toString().trim();
                    if(s1.length() == 0){
                        s1 = "";
                    } else {
                        // Only the first character is tested: "Zebra" and "camera" are compared as
                        // they are, while a title starting with a digit or a non-Latin character
                        // is converted first.
                        if(!s1.substring(0, 1).matches("[a-zA-Z]+")) {
                            s1 = PinyinConverter.getInstance().convert(s1);
                        }
                    }

                    String s2 = app2.title.toString().trim();
                    if(s2.length() == 0){
                        s2 = "";
                    } else{
                        if(!s2.substring(0, 1).matches("[a-zA-Z]+")) {
                            s2 = PinyinConverter.getInstance().convert(s2);
                        }
                    }

                    int cmp = collator.compare(s1, s2);
                    if (cmp == 0) {
                        cmp = app1.componentName.compareTo(app2.componentName);
                    }
                    result = cmp;
                }
            }
        } else {
            // A null on either side counts as equal, leaving that pair's order unchanged.
            result = 0;
        }

        return result;
    }
}
