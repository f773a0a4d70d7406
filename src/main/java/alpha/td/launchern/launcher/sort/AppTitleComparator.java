/*
 * Orders items by title after passing each title through PinyinConverter.convert. Ties between two
 * AppInfo items are broken by component name and finally by user profile through ItemComparator.
 */
package alpha.td.launchern.launcher.sort;

import alpha.td.launchern.launcher.AppInfo;
import alpha.td.launchern.launcher.ItemInfo;
import alpha.td.launchern.launcher.util.PinyinConverter;

import android.content.Context;

final class AppTitleComparator extends ItemComparator {
    final AppSorter sorter;

    AppTitleComparator(AppSorter appsorter, Context context) {
        super(context);
        sorter = appsorter;
    }

    @Override
    public final int compareItems(ItemInfo iteminfo, ItemInfo itemInfo) {
        int result = sorter.compareStrings(
                PinyinConverter.getInstance().convert(iteminfo.title == null ? null : iteminfo.title.toString()),
                PinyinConverter.getInstance().convert(itemInfo.title == null ? null : itemInfo.title.toString()));
        if (result == 0) {
            // A title tie between items that are not both AppInfo returns 0 without checking the
            // user.
            if (iteminfo instanceof AppInfo && itemInfo instanceof AppInfo) {
                AppInfo appinfo = (AppInfo) iteminfo;
                AppInfo appinfo1 = (AppInfo) itemInfo;
                result = appinfo.componentName.compareTo(appinfo1.componentName);
                if (result == 0) {
                    // Items with equal titles and components but different users still order by
                    // user.
                    result = super.compareItems(iteminfo, itemInfo);
                }
            }
        }
        return result;
    }
}
