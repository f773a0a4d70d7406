/*
 * Refreshes the icons of one app component inside a container. The component key is split into a
 * package and a class name. Each child view whose DragItem tag has an intent for exactly that
 * component gets its icon rebuilt and set as its top drawable. The icon is scaled first and then
 * styled by IconUtils at the given size.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.BitmapUtils;
import alpha.td.launchern.launcher.util.LauncherActions;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

final class ComponentIconRefreshRunnable implements Runnable {
    private final String componentKey;
    private final ViewGroup container;
    private final int iconSize;
    final Launcher launcher;

    ComponentIconRefreshRunnable(Launcher launcher, String componentKey, ViewGroup container, int iconSize) {
        this.launcher = launcher;
        this.componentKey = componentKey;
        this.container = container;
        this.iconSize = iconSize;
    }

    public final void run() {
        // A null key leaves nothing to match against, so run does nothing.
        if(componentKey != null) {
            String[] componentName = LauncherActions.splitActionList(this.componentKey);
            // The first two parts are the package and the class; a key with fewer than two parts
            // is skipped, and any extra parts are ignored.
            if(componentName.length >= 2) {
                String pkgName = componentName[0];
                String cls = componentName[1];
                int count = container.getChildCount();

                for(int i = 0; i < count; ++i) {
                    View view = container.getChildAt(i);
                    Object tag = view.getTag();
                    // Children without a DragItem tag, or whose intent or component is null, are
                    // left unchanged.
                    if(tag instanceof DragItem) {
                        DragItem item = (DragItem)tag;
                        Intent intent = item.intent;
                        if(intent != null) {
                            ComponentName componentName1 = intent.getComponent();
                            // Both the package and the class must match exactly; a different
                            // activity in the same package is not refreshed.
                            if(componentName1 != null && componentName1.getPackageName().equals(pkgName) && componentName1.getClassName().equals(cls)) {
                                // A matching view is cast to BubbleTextView, so any other view
                                // type throws ClassCastException here.
                                BubbleTextView bubbleTextView = (BubbleTextView)view;
                                // Only desktop items use the desktop icon scale; others use 1.0.
                                // For example, with a desktop scale of 0.8 the bitmap is scaled by
                                // 0.8 and the style step gets 0.8 times the icon-size scale.
                                float iconScale = item.container == LauncherModel.CONTAINER_DESKTOP?SettingsPrefs.getDesktopIconScale(launcher):1.0F;
                                Bitmap bitmap = BitmapUtils.scaleBitmap(item.getIcon(launcher.iconCache), iconScale);
                                // The style step receives the combined factor of iconScale times
                                // the global icon-size scale.
                                bitmap = IconUtils.applyIconStyle(launcher, bitmap, iconSize, iconScale * SettingsPrefs.getIconSizeScale(launcher));
                                bubbleTextView.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(bitmap), null, null);
                            }
                        }
                    }
                }
            }
        }

    }
}
