/*
 * Feeds a list with two regions: the first recentCount positions are recent-app slots, and every
 * later position maps to the drawer items list shifted back by recentCount. Recent slots reuse a
 * row layout holding one PagedViewIcon. Each is filled with a ResolveInfo's label and icon, or
 * with a placeholder when recentApps has no entry for that slot, and clicking a filled slot logs
 * the package and launches it. Drawer items become app icons or folder icons wired to the paged
 * view's handlers. Section lookups work on items indices through sectionPositions and
 * sectionLabels, and showSectionSelection posts delayed runnables on parent for the first item of
 * a newly selected section and for the previous one.
 */
package alpha.td.launchern.launcher;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import alpha.td.launchern.launcher.list.BaseListAdapter;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.PremiumChecker;
import com.tracking.analytics.ActivityTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class RecentAppsAdapter extends BaseListAdapter implements View.OnClickListener,
        View.OnLongClickListener, SectionNameProvider {
    /**
     * Its cellHeightPx, times the icon scale setting, sets the height of each newly inflated
     * recent icon.
     */
    private DeviceProfile deviceProfile;
    private Runnable enlargeRunnable;
    /**
     * Index into sectionPositions of the last selected section; a negative value skips the step
     * for a previous section.
     */
    private int selectedSection;
    /**
     * Drawer entries placed after the recent slots; getView casts each one it shows to ItemInfo.
     */
    private ArrayList items;
    ViewGroup parent;
    private ItemInfo activeItem;
    private String[] sectionLabels;
    /**
     * Items index at which each section starts; it must be ascending for the binary search in
     * getSectionForPosition.
     */
    private Integer[] sectionPositions;
    /**
     * ResolveInfo entries for the recent slots; it can be shorter than recentCount, and slots past
     * its end read as empty.
     */
    private ArrayList recentApps;
    /**
     * Leading positions reserved for recent apps, counted whether or not recentApps fills them.
     */
    private int recentCount;
    private Runnable shrinkRunnable;
    private boolean sectionsEnabled;
    Launcher launcher;
    private AppsCustomizePagedView pagedView;

    @Override
    public final int getCount() {
        // For example 4 recent slots and 10 items give 14 positions, even if recentApps holds only
        // 2 entries.
        return this.items.size() + this.recentCount;
    }

    public final Object getItem(final int position) {
        Object item;
        // With recentCount 4, position 2 reads recentApps[2], or null if that list is shorter, and
        // position 6 reads items[2].
        if (position < this.recentCount) {
            if (position < this.recentApps.size()) {
                item = this.recentApps.get(position);
            } else {
                item = null;
            }
        } else {
            item = this.items.get(position - this.recentCount);
        }
        return item;
    }

    public final long getItemId(final int position) {
        final Object item = this.getItem(position);
        long id;
        if (item instanceof ItemInfo) {
            id = ((ItemInfo) item).id;
        } else {
            id = -1L;
        }
        return id;
    }

    public final boolean hasStableIds() {
        return false;
    }

    public final int getItemViewType(final int position) {
        final Object item = this.getItem(position);
        int viewType;
        // Apps (itemType 0) map to type 0 and folders (itemType 2) to type 1; recent slots, empty
        // slots and other item types map to type 2.
        if (item instanceof ItemInfo) {
            final ItemInfo itemInfo = (ItemInfo) item;
            if (itemInfo.itemType == 0) {
                viewType = 0;
            } else if (itemInfo.itemType == 2) {
                viewType = 1;
            } else {
                viewType = 2;
            }
        } else {
            viewType = 2;
        }
        return viewType;
    }

    public final int getViewTypeCount() {
        return 3;
    }

    @Override
    public final View getView(final int position, final View view, final ViewGroup viewGroup) {
        View result = new View(this.launcher);
        int viewType = 1;
        // Only a newly inflated app icon or a folder icon gets layout params at the end.
        boolean needsLayoutParams = false;
        if (position < this.recentCount) {
            LinearLayout linearLayout;
            // Only a LinearLayout convertView is reused; a new row sizes its icon once, when it is
            // inflated.
            if (view == null || !(view instanceof LinearLayout)) {
                linearLayout = (LinearLayout) this.launcher.getLayoutInflater().inflate(2130968698,
                        this.parent, false);
                final PagedViewIcon icon = (PagedViewIcon) linearLayout.getChildAt(0);
                // For example an icon scale of 1.2 and a cell height of 100 px give an icon height
                // of 120 px, truncated to int.
                final int height = (int) (SettingsPrefs.getIconScale(this.launcher)
                        * this.deviceProfile.cellHeightPx);
                icon.setHeight(height);
            } else {
                // A reused row may hold a placeholder that was hidden as a non-first slot, so its
                // icon is shown again before rebinding.
                linearLayout = (LinearLayout) view;
                ((PagedViewIcon) linearLayout.getChildAt(0)).setVisibility(View.VISIBLE);
            }
            final PagedViewIcon recentIcon = (PagedViewIcon) linearLayout.getChildAt(0);
            ResolveInfo info;
            if (position < this.recentApps.size()) {
                info = (ResolveInfo) this.recentApps.get(position);
            } else {
                info = null;
            }
            if (info != null) {
                final PackageManager packageManager = this.launcher.getPackageManager();
                final String s = info.loadLabel(packageManager).toString();
                // setCompoundDrawables uses the drawable's current bounds, so the icon is resized
                // before it is set as the top drawable.
                final Drawable loadIcon = info.loadIcon(packageManager);
                IconUtils.resizeIconDrawable(this.launcher, loadIcon, 2);
                recentIcon.setText(s);
                recentIcon.setCompoundDrawables(null, loadIcon, null, null);
                recentIcon.setTag(info);
                recentIcon.setOnClickListener(this);
                recentIcon.setOnLongClickListener(this);
            } else {
                final Drawable drawable = this.launcher.getResources().getDrawable(2130837675);
                IconUtils.resizeIconDrawable(this.launcher, drawable, 2);
                recentIcon.setCompoundDrawables(null, drawable, null,
                        null);
                recentIcon.setText("Recent app");
                recentIcon.setOnClickListener(new RecentEmptyClickListener(
                        this));
                // Only the first placeholder stays visible
                if (position != 0) {
                    recentIcon.setClickable(false);
                    // INVISIBLE keeps the slot's space so the row does not shift.
                    recentIcon.setVisibility(View.INVISIBLE);
                }
            }
            result = linearLayout;
            viewType = 0;
        } else {
            // Positions past the recent slots are cast straight to ItemInfo, so items must hold
            // only ItemInfo entries.
            final ItemInfo itemInfo = (ItemInfo) this.getItem(position);
            if (itemInfo.itemType == 0) {
                PagedViewIcon appIcon;
                if (view == null || !(view instanceof PagedViewIcon)) {
                    appIcon = (PagedViewIcon) this.launcher.getLayoutInflater().inflate(2130968621,
                            this.parent, false);
                    result = appIcon;
                    needsLayoutParams = true;
                } else {
                    appIcon = (PagedViewIcon) view;
                    result = appIcon;
                }
                appIcon.setOnClickListener(this.pagedView);
                if (!TextUtils.equals(this.pagedView.currentTabTag,
                        "NEWWIDGETS")) {
                    appIcon.setOnLongClickListener(this.pagedView);
                }
                appIcon.setOnTouchListener(this.pagedView);
                appIcon.setOnKeyListener(this.pagedView);
                appIcon.setScaleX(1.0f);
                appIcon.setScaleY(1.0f);
                appIcon.bindAppInfo((AppInfo) itemInfo, this.pagedView);
                viewType = 0;
            } else if (itemInfo.itemType == 2) {
                final FolderInfo folderInfo = (FolderInfo) itemInfo;
                final FolderIcon folderIcon = FolderIcon.createFromInfo(this.launcher, this.parent, folderInfo);
                result = folderIcon;
                FolderIcon.resetSharedState();
                folderIcon.setIconVisible(true);
                if (!TextUtils.equals(this.pagedView.currentTabTag,
                        "NEWWIDGETS")) {
                    folderIcon.setOnLongClickListener(this.pagedView);
                }
                folderIcon.setScaleX(1.0f);
                folderIcon.setScaleY(1.0f);
                folderIcon.setOnTouchListener(this.pagedView);
                folderIcon.setOnKeyListener(this.pagedView);
                folderIcon.setIconVisible(SettingsPrefs.isDrawerIconVisible(this.launcher));
                needsLayoutParams = true;
            } else {
                viewType = 2;
            }
        }
        if (needsLayoutParams) {
            result.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT, viewType));
        }
        return result;
    }

    @Override
    public final Object[] getSections() {
        return this.sectionLabels;
    }

    public final int getPositionForSection(final int section) {
        int position;
        // Adds recentCount to the section's items index; with sections [0,5,9] and recentCount 4,
        // section 1 gives 9, and any out-of-range section gives 1.
        if (section < 0 || section >= this.sectionPositions.length) {
            position = 1;
        } else {
            position = this.sectionPositions[section] + this.recentCount;
        }
        return position;
    }

    @Override
    public final int getSectionForPosition(final int position) {
        int binarySearch;
        // Recent slots and positions past the end of items have no section.
        if (position < this.recentCount || position >= this.items.size() + this.recentCount) {
            binarySearch = -1;
        } else {
            // On a miss binarySearch returns minus the insertion point minus 1, so negating and
            // subtracting 2 gives the section that starts before the index; items index 7 in
            // [0,5,9] returns -3, giving section 1.
            binarySearch = Arrays.binarySearch(this.sectionPositions, position - this.recentCount);
            if (binarySearch < 0) {
                binarySearch = -binarySearch - 2;
            }
        }
        return binarySearch;
    }

    public final void showSectionSelection(final int position) {
        final int sectionIndex = this.getSectionIndex(position - this.recentCount);
        // Pushed back on every call, so it runs 800 ms after the last one.
        this.parent.removeCallbacks(this.shrinkRunnable);
        this.parent.postDelayed(this.shrinkRunnable, 800L);
        if (sectionIndex >= 0 && sectionIndex < this.sectionPositions.length && this.selectedSection != sectionIndex) {
            if (this.selectedSection >= 0) {
                // The first item of the previous section gets a ScaleAndLayerRunnable posted 200
                // ms later.
                final ItemInfo previousItem = (ItemInfo) this.items.get(this.sectionPositions[this.selectedSection]);
                final ScaleAndLayerRunnable runnable = new ScaleAndLayerRunnable(this,
                        previousItem);
                if (this.parent != null) {
                    this.parent.postDelayed(runnable, 200L);
                }
            }
            // activeItem is set before enlargeRunnable is re-posted, so after the 100 ms delay it
            // holds the new section's first item.
            this.selectedSection = sectionIndex;
            this.activeItem = (ItemInfo) this.items.get(this.sectionPositions[sectionIndex]);
            this.parent.removeCallbacks(this.enlargeRunnable);
            this.parent.postDelayed(this.enlargeRunnable, 100L);
        }
    }

    /**
     * Takes an items index. For sections [0,5,9] and 14 items: 7 gives 1, 9 and 12 give 2, and 14
     * gives -1.
     */
    private int getSectionIndex(final int i) {
        int result = -1;

        if (this.sectionPositions != null && this.sectionPositions.length > 0) {
            // Scans adjacent pairs of starts; the last section is checked on its own because it
            // ends at items.size() rather than at another start.
            for (int j = 0; j < this.sectionPositions.length - 1; ++j) {
                if (i >= this.sectionPositions[j] && i < this.sectionPositions[j + 1]) {
                    return j;
                }
            }
            if (i >= this.sectionPositions[this.sectionPositions.length - 1].intValue() && i < this.items.size()) {
                result = this.sectionPositions.length - 1;
            }
        }
        return result;
    }

    @Override
    public final String getSectionName(final int position) {
        final int sectionIndex = this.getSectionIndex(position - this.recentCount);
        return (sectionIndex < 0 || sectionIndex >= this.sectionLabels.length) ? null
                : this.sectionLabels[sectionIndex];
    }

    public final void onClick(final View view) {
        // Only filled recent slots use this adapter as click listener, and each of them was tagged
        // with its ResolveInfo.
        final ResolveInfo resolveInfo = (ResolveInfo) view.getTag();
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("type", resolveInfo.activityInfo.packageName);
        ActivityTracker.logEventWithParams(view.getContext(), "drawer_recent_app_click_app_para",
                hashMap);
        if (resolveInfo != null) {
            PremiumChecker.launchActivity(this.launcher, resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name);
        }
    }

    public final boolean onLongClick(final View view) {
        ActivityTracker.logEvent(view.getContext(),
                "drawer_recent_app_long_click");
        return false;
    }
}
