/*
 * Item record for one package, holding its name, an icon bitmap or icon path, a selection flag and
 * package-private flags. toString prints the inherited title, id, type and placement fields with
 * the user, but not the package, icon or selection.
 */
package alpha.td.launchern.launcher.sort;

import alpha.td.launchern.launcher.ItemInfo;

import android.graphics.Bitmap;

import java.util.Arrays;

public final class PackageItemInfo extends ItemInfo {
    public Bitmap icon;
    public String iconPath;
    int flags = 0;
    public boolean selected;
    public String packageName;

    PackageItemInfo(String pkgName) {
        packageName = pkgName;
    }

    @Override
    public final String toString() {
        // Arrays.toString prints dropPos element by element, or "null" when it is unset.
        return (new StringBuilder("PackageItemInfo(")).append("title=").append(title)
                .append(" id=").append(id).append(" type=").append(itemType).append(
                        " container=").append(container).append(" screen=").append(screen).append(
                        " cellX=").append(cellX).append(" cellY=").append(cellY).append(" spanX=")
                .append(spanX).append(" spanY=").append(spanY).append(" dropPos=").append(
                        Arrays.toString(dropPos)).append(" user=").append(provider).append(")").toString();
    }
}
