/*
 * Builds and fills a horizontal row of app icons for a list panel. createIconRow inflates the row,
 * adds one icon view for each app column, sizes each from the device profile and styles a label.
 * fillIconRow then loads the resolved apps and puts one app into each icon slot from child index 1
 * onward. When no apps resolve, it shows a placeholder drawable instead. loadAppIcon looks in a
 * shared cache first, creating that cache on first use, and falls back to the package manager.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

final class AppIconRow
  implements View.OnClickListener
{
  /**
   * Fetched from the shared app holder the first time loadAppIcon runs.
   */
  IconCache iconCache;
  /**
   * Set by fillIconRow and holds ResolveInfo entries.
   */
  ArrayList resolvedApps;
  final ListAppsView owner;
  private int state;
  
  AppIconRow(ListAppsView panel)
  {
    owner = panel;
    state = 0;
  }
  
  public final View createIconRow()
  {
    LinearLayout layout = (LinearLayout)owner.launcher.getLayoutInflater().inflate(2130968638, null);
    // Each slot is as wide as the icon and 1.3 times as tall. For example, 100 px icons give 100
    // by 130 px slots. A weight of 1 splits any extra width equally.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(owner.deviceProfile.iconSizePx, (int)(owner.deviceProfile.iconSizePx * 1.3D));
    params.weight = 1.0F;
    for (int i = 0; i < owner.deviceProfile.appsPerRow; i++) {
      layout.addView((PagedViewIcon)owner.launcher.getLayoutInflater().inflate(2130968621, layout, false), params);
    }
    TextView label = (TextView)layout.findViewById(2131558473);
    // The label is 70 percent of a cell's width, so 200 px cells give a 140 px label.
    label.setWidth((int)(owner.deviceProfile.cellWidthPx * 0.7F));
    label.setHeight(owner.deviceProfile.iconSizePx);
    Drawable icon = owner.getResources().getDrawable(2130837789);
    // setCompoundDrawables draws with the drawable's current bounds, so the bounds must be set
    // first or nothing is shown.
    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
    label.setCompoundDrawables(null, icon, null, null);
    return layout;
  }
  
  static void fillIconRow(AppIconRow row, LinearLayout layout)
  {
    if (Build.VERSION.SDK_INT > 1) {
      row.resolvedApps = PremiumChecker.loadResolveInfos(row.owner.launcher);
    } else {
      row.resolvedApps = PremiumChecker.loadResolveInfosLegacy(row.owner.launcher);
    }
    PackageManager packageManager = row.owner.launcher.getPackageManager();
    // Fills no more slots than there are columns or apps. With 4 columns and 2 apps, only children
    // 1 and 2 are filled.
    int count = Math.min(row.owner.deviceProfile.appsPerRow, row.resolvedApps.size());
    for (int i = 0; i < count; i++) {
      ResolveInfo info = (ResolveInfo)row.resolvedApps.get(i);
      // Child 0 of the row is skipped, so app i goes into child i+1.
      PagedViewIcon appIcon = (PagedViewIcon)layout.getChildAt(i + 1);
      String title = info.loadLabel(packageManager).toString();
      Drawable drawable = row.loadAppIcon(info);
      IconUtils.resizeIcon(row.owner.launcher, drawable, 2);
      appIcon.setText(title);
      appIcon.setCompoundDrawables(null, drawable, null, null);
      // The ResolveInfo tag lets the click handler find the app behind the view.
      appIcon.setTag(info);
      appIcon.setOnClickListener(row);
    }
    // With no apps, child 1 gets only a placeholder icon, with no title, tag or click listener.
    if (row.resolvedApps.size() == 0) {
      Drawable drawable = row.owner.getResources().getDrawable(2130837675);
      PagedViewIcon appIcon = (PagedViewIcon)layout.getChildAt(1);
      IconUtils.resizeIcon(row.owner.launcher, drawable, 2);
      appIcon.setCompoundDrawables(null, drawable, null, null);
    }
  }
  
  /**
   * Returns null for null input. If the cache has no icon, it asks the package manager, and the
   * result stays null if that call throws.
   */
  final Drawable loadAppIcon(ResolveInfo paramResolveInfo)
  {
    if (paramResolveInfo == null) {
      return null;
    }
    if (iconCache == null) {
      iconCache = AppHolder.getInstance().getIconCache();
    }
    Drawable localDrawable = iconCache.getCachedOrLoadedIcon(paramResolveInfo);
    if (localDrawable == null)
    {
      PackageManager localPackageManager = owner.launcher.getPackageManager();
      try
      {
        localDrawable = paramResolveInfo.loadIcon(localPackageManager);
      }
      catch (Exception e)
      {
        // the icon stays null when it cannot be loaded
      }
    }
    return localDrawable;
  }
  
  public final void onClick(View paramView)
  {
    paramView.getTag();
  }
}
