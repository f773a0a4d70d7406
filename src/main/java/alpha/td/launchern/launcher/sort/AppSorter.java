/*
 * Sorts launcher items and plain strings with the default-locale Collator. Strings that start with
 * a letter or digit, or are empty, come before strings that start with any other character.
 */
package alpha.td.launchern.launcher.sort;

import alpha.td.launchern.launcher.ItemInfo;

import android.content.Context;

import java.text.Collator;
import java.util.Comparator;

public final class AppSorter {
    private final ItemComparator mAppComparator;
    private final Comparator<String> mStringComparator;
    private final Collator mCollator;

    public AppSorter(Context context) {
        mCollator = Collator.getInstance();
        mAppComparator = new AppTitleComparator(this, context);
        mStringComparator = new StringComparator(this);
    }

    public final Comparator<ItemInfo> getAppComparator() {
        // Clears the per-user sort key cache on every fetch, so each sort re-reads user serial
        // numbers.
        mAppComparator.clearCache();
        return mAppComparator;
    }

    public final Comparator<String> getStringComparator() {
        return mStringComparator;
    }

    /**
     * Example: "mail" against "#notes" gives -1 because only "mail" starts with a letter. "Mail"
     * against "notes" falls through to the collator.
     */
    final int compareStrings(String a, String b) {
        // Strings starting with a letter or digit (or empty ones) sort first
        boolean aLetter = a.length() > 0
                && Character.isLetterOrDigit(a.codePointAt(0))
                || a.length() == 0;
        boolean bLetter = b.length() > 0
                && Character.isLetterOrDigit(b.codePointAt(0))
                || b.length() == 0;
        if (aLetter && !bLetter) {
            return -1;
        } else if (!aLetter && bLetter) {
            return 1;
        } else {
            return mCollator.compare(a, b);
        }
    }
}
