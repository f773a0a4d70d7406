/*
 * Orders widget providers and ResolveInfo entries for a widget list by label under the
 * default-locale Collator, putting widgets of other user profiles after everything else. Widget
 * labels come from WidgetInfoProvider and other labels from PackageManager. IconUtils.toLabel
 * turns each into a string, and the result is cached per object for the comparator's lifetime.
 */
package alpha.td.launchern.launcher.sort;

import alpha.td.launchern.launcher.IconUtils;
import alpha.td.launchern.launcher.LauncherAppWidgetProviderInfo;
import alpha.td.launchern.launcher.user.UserProfile;
import alpha.td.launchern.launcher.compat.WidgetInfoProvider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

public final class WidgetLabelComparator implements Comparator<Object> {

    private final Collator collator;
    /**
     * Keyed by the compared object itself, so each item's label is loaded once however many
     * comparisons it takes part in.
     */
    private final HashMap<Object, String> labelCache;
    private final WidgetInfoProvider widgetInfoProvider;
    private final PackageManager packageManager;
    private final UserProfile currentUser;

    public WidgetLabelComparator(Context context) {
        widgetInfoProvider = WidgetInfoProvider.getInstance(context);
        packageManager = context.getPackageManager();
        labelCache = new HashMap<Object, String>();
        collator = Collator.getInstance();
        currentUser = UserProfile.myUser();
    }

    @Override
    public final int compare(Object a, Object b) {
        String labelA;
        // containsKey is used rather than a null test, so a cached null label is not reloaded.
        if (labelCache.containsKey(a)) {
            labelA = labelCache.get(a);
        } else {
            if (a instanceof LauncherAppWidgetProviderInfo) {
                final CharSequence label = widgetInfoProvider
                        .loadLabel((LauncherAppWidgetProviderInfo) a);
                labelA = IconUtils.toLabel(label);
            } else {
                // Anything that is not a LauncherAppWidgetProviderInfo is cast to ResolveInfo, so
                // any other type throws ClassCastException.
                labelA = IconUtils.toLabel(((ResolveInfo) a).loadLabel(packageManager));
            }
            labelCache.put(a, labelA);
        }

        String labelB;
        if (labelCache.containsKey(b)) {
            labelB = labelCache.get(b);
        } else {
            if (b instanceof LauncherAppWidgetProviderInfo) {
                final CharSequence label = widgetInfoProvider
                        .loadLabel((LauncherAppWidgetProviderInfo) b);
                labelB = IconUtils.toLabel(label);
            } else {
                labelB = IconUtils.toLabel(((ResolveInfo) b).loadLabel(packageManager));
            }
            labelCache.put(b, labelB);
        }

        // Both labels are already loaded and cached at this point, even when the profile check
        // below decides the order.
        final boolean aIsWidget = a instanceof LauncherAppWidgetProviderInfo;
        final boolean bIsWidget = b instanceof LauncherAppWidgetProviderInfo;

        // Keep widgets of work apps at the end of the list
        final boolean aIsWorkWidget = aIsWidget
                && !currentUser.equals(widgetInfoProvider
                        .getProfile((LauncherAppWidgetProviderInfo) a));
        final boolean bIsWorkWidget = bIsWidget
                && !currentUser.equals(widgetInfoProvider
                        .getProfile((LauncherAppWidgetProviderInfo) b));
        // Example: a widget from another profile against a ResolveInfo gives 1, so the widget
        // sorts after. Two such widgets fall through to the label comparison.
        if (aIsWorkWidget && !bIsWorkWidget) {
            return 1;
        } else if (!aIsWorkWidget && bIsWorkWidget) {
            return -1;
        }

        return collator.compare(labelA, labelB);
    }
}
