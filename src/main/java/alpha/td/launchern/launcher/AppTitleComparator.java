/*
 * Orders apps for the group-selection list. Apps whose component is in the activity's
 * selectedComponents come before the rest, and within each half apps sort by title with the
 * default-locale Collator. A title whose first character is not an ASCII letter is compared
 * through PinyinConverter's sort key instead of its raw text. Equal titles fall back to
 * ComponentName order. LoadAppsTask uses it to sort activity.apps.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.PinyinConverter;

import java.text.Collator;
import java.util.Comparator;

final class AppTitleComparator implements Comparator {
	final LoadAppsTask task;
	AppTitleComparator(LoadAppsTask task) {
		this.task = task;
	}

	@Override
        public final int compare(Object appO, Object appT)
        {
            final AppInfo o = (AppInfo) appO;
            final AppInfo t = (AppInfo) appT;
            int result = 0;
            // If either app is null the result stays 0, so null compares equal to anything.
            if (o != null && t != null) {
                final Collator collator = Collator.getInstance();
                int sign = 1;
                boolean isOContainO = false;
                boolean isOContainT = false;
                // With no selection both flags stay false and ordering is by title alone.
                if (task.activity.selectedComponents != null && !task.activity.selectedComponents.isEmpty()) {
                    isOContainO = task.activity.selectedComponents.indexOf(o.componentName) >= 0;
                    isOContainT = task.activity.selectedComponents.indexOf(t.componentName) >= 0;
                }
                // When exactly one app is selected, that one sorts first. Example: o selected and
                // t not gives -1, so o comes first.
                if (isOContainO && !isOContainT)
                    sign = -1;
                else if (isOContainT && !isOContainO)
                    sign = 1;
                else {
                    String titleO = o.title.toString().trim();
                    if (titleO.length() == 0)
                        titleO = "";
                    else if (!titleO.substring(0, 1).matches("[a-zA-Z]+"))
                        titleO = PinyinConverter.getInstance().getSortKey(titleO);
                    String titleT = t.title.toString().trim();
                    if (titleT.length() == 0)
                        titleT = "";
                    else if (!titleT.substring(0, 1).matches("[a-zA-Z]+"))
                        titleT = PinyinConverter.getInstance().getSortKey(titleT);
                    sign = collator.compare(titleO, titleT);
                    if (sign == 0) {
                        // Equal keys are broken by component, package first and then class.
                        sign = o.componentName.compareTo(t.componentName);
                    }
                }
                result = sign;
            }
            return result;
        }

    }
