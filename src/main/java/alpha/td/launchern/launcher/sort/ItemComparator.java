/*
 * Base comparator for launcher items that orders them by owning user profile. The current user's
 * items come first, and others follow in order of their UserIdStore serial numbers.
 * AppTitleComparator calls compareItems to break its own ties.
 */
package alpha.td.launchern.launcher.sort;

import alpha.td.launchern.launcher.ItemInfo;
import alpha.td.launchern.launcher.user.UserIdStore;
import alpha.td.launchern.launcher.user.UserProfile;

import android.content.Context;

import java.util.Comparator;
import java.util.HashMap;

public abstract class ItemComparator implements Comparator<ItemInfo> {

    private final UserIdStore mUserIdStore;
    private final UserProfile mMyUser;
    private HashMap<UserProfile, Long> mSortKeyCache = new HashMap<UserProfile, Long>();

    public ItemComparator(Context context) {
        mUserIdStore = UserIdStore.getInstance(context);
        mMyUser = UserProfile.myUser();
    }

    @Override
    public int compare(ItemInfo lhs, ItemInfo rhs) {
        return compareItems(lhs, rhs);
    }

    public int compareItems(ItemInfo lhs, ItemInfo rhs) {
        // Items of the current user come first
        if (mMyUser.equals(lhs.provider)) {
            return mMyUser.equals(rhs.provider) ? 0 : -1;
        }
        if (mMyUser.equals(rhs.provider)) {
            return 1;
        }
        // Example: serial 10 against serial 12 gives a negative result, so the first item sorts
        // earlier.
        return getSortKey(lhs.provider).compareTo(getSortKey(rhs.provider));
    }

    private Long getSortKey(UserProfile profile) {
        // Serials are cached per profile until clearCache, which AppSorter.getAppComparator calls
        // before each use.
        Long key = mSortKeyCache.get(profile);
        if (key == null) {
            key = mUserIdStore.getSerialNumber(profile);
            mSortKeyCache.put(profile, key);
        }
        return key;
    }

    public final void clearCache() {
        mSortKeyCache.clear();
    }
}
