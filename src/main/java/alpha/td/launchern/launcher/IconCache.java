/*
 * Builds and caches launcher icon bitmaps and labels per ComponentName, in a concurrent map that
 * most methods also lock on. A miss in cacheIcon takes a label from the caller's map, the
 * ResolveInfo or the activity name, and then an icon: a user-set one when Provider holds a custom
 * label, a drawable from the loaded icon theme, or the activity icon passed through applyTheme.
 * IconUtils turns that icon into a bitmap. Resources load at the launcher's large-icon density and
 * fall back to the system default icon; a placeholder bitmap drawn from that icon stands in on
 * failure. reloadTheme and clearCache empty the whole cache.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.user.UserIdStore;
import alpha.td.launchern.launcher.user.UserProfile;
import alpha.td.launchern.launcher.sort.PackageItemInfo;
import alpha.td.launchern.launcher.desktop.Provider;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.theme.IconTheme;
import alpha.td.launchern.launcher.theme.bitmap.BitmapProvider;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class IconCache
{
  /**
   * Set to true once any icon comes from Provider's custom or stored bitmaps; this class never
   * sets it back to false.
   */
  public boolean usingCustomIcons = false;
  final UserIdStore iconHelper;
  /**
   * The constructor and reloadTheme replace this with a fresh IconTheme, which is kept even if its
   * load throws.
   */
  private IconTheme iconTheme;
  private final Context context;
  private final PackageManager packageManager;
  /**
   * Keys are either an activity's ComponentName or, for entries from loadAppEntry, the package
   * name paired with that package name plus a trailing dot.
   */
  private final ConcurrentHashMap<ComponentName, IconCacheEntry> iconEntries = new ConcurrentHashMap<>(50);
  /**
   * Shared fallback bitmap. isDefaultBitmap compares against it by identity, so every failure path
   * hands out this exact instance.
   */
  private final Bitmap placeholderBitmap;
  /**
   * Density passed to getDrawableForDensity, so every icon resource loads at the launcher's
   * large-icon size.
   */
  private int launcherLargeIconDensity;
  private final int fallbackColor;

  public IconCache(Context paramContext)
  {
  	// Any exception from the theme setting or from loading is dropped, so the cache is still
  	// built.
  	try {
  		iconTheme = new IconTheme(true);
  		iconTheme.load(paramContext, SettingsPrefs.getThemeSetting(paramContext));} catch (Exception localException) {

  		}
    iconHelper = UserIdStore.getInstance(paramContext);
    // The "activity" service is the ActivityManager; it is read here only for its large-icon
    // density.
    ActivityManager localActivityManager = (ActivityManager)paramContext.getSystemService("activity");
    context = paramContext;
    packageManager = paramContext.getPackageManager();
    launcherLargeIconDensity = localActivityManager.getLauncherLargeIconDensity();
    fallbackColor = paramContext.getResources().getColor(2131361949);
    // Must come after launcherLargeIconDensity is set, because the default icon is loaded at that
    // density.
    placeholderBitmap = createDefaultBitmap();
  }

  /**
   * Loads the icon theme now chosen, as the constructor does, and forgets the icons made with the
   * old one.
   */
  public final void reloadTheme()
  {
    try {
      iconTheme = new IconTheme(true);
      iconTheme.load(context, SettingsPrefs.getThemeSetting(context));
    } catch (Exception localException) {
    }
    clearCache();
  }

  public final IconTheme getIconTheme()
  {
    return iconTheme;
  }

  public final Drawable getThemeIcon()
  {
    return iconTheme.getThemeIcon();
  }

  public final Drawable getDefaultAppIcon()
  {
    // The platform default app icon, taken from system resources at the launcher density.
    return loadDensityIcon(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
  }

  /**
   * Catches exceptions and errors alike, so a missing resource or a failed decode gives the
   * default app icon instead of a null or a crash.
   */
  public final Drawable loadDensityIcon(Resources paramResources, int paramInt)
  {
    Drawable localDrawable = null;
    try
    {
      localDrawable = paramResources.getDrawableForDensity(paramInt, launcherLargeIconDensity);
    }
    catch (Exception|Error localException)
    {
    }
    return localDrawable == null ? getDefaultAppIcon() : localDrawable;
  }

  /**
   * Falls back to the default icon when the package isn't installed or the resource id is 0.
   */
  public final Drawable loadIconFromPackage(String paramString, int paramInt)
  {
    Resources localResources = null;
    try
    {
      localResources = packageManager.getResourcesForApplication(paramString);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
    }
    return (localResources != null) && (paramInt != 0) ? loadDensityIcon(localResources, paramInt) : getDefaultAppIcon();
  }

  public final Drawable getResolveIcon(ResolveInfo paramResolveInfo)
  {
    return getActivityIcon(paramResolveInfo.activityInfo);
  }

  /**
   * Looks up a drawable by name in the given package. It returns null rather than the default icon
   * when the resources are missing, the name is empty or no such drawable exists, so callers can
   * try their next source.
   */
  private Drawable loadThemedIcon(Resources paramResources, String paramString1, String paramString2)
  {
    Drawable localDrawable = null;
    if ((paramResources != null) && (!TextUtils.isEmpty(paramString2)))
    {
      int i = paramResources.getIdentifier(paramString2, "drawable", paramString1);
      if (i != 0) {
        localDrawable = loadDensityIcon(paramResources, i);
      }
    }
    return localDrawable;
  }

  /**
   * getIconResource gives the activity's own icon, or else the application icon. The default icon
   * is used when the package can't be resolved or the id is 0.
   */
  public final Drawable getActivityIcon(ActivityInfo paramActivityInfo)
  {
    Resources localResources = null;
    try
    {
      localResources = packageManager.getResourcesForApplication(paramActivityInfo.applicationInfo);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
    }
    if (localResources != null)
    {
      int i = paramActivityInfo.getIconResource();
      if (i != 0) {
        return loadDensityIcon(localResources, i);
      }
    }
    return getDefaultAppIcon();
  }

  /**
   * Draws the default icon into an ARGB_8888 bitmap of its intrinsic size, at least 1x1, so a
   * drawable that reports -1 (no intrinsic size) still works. The bitmap is returned even if
   * drawing throws.
   */
  private Bitmap createDefaultBitmap()
  {
    Drawable localDrawable = getDefaultAppIcon();
    Bitmap localBitmap = Bitmap.createBitmap(Math.max(localDrawable.getIntrinsicWidth(), 1), Math.max(localDrawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
    try
    {
      Canvas localCanvas = new Canvas(localBitmap);
      localDrawable.setBounds(0, 0, localBitmap.getWidth(), localBitmap.getHeight());
      localDrawable.draw(localCanvas);
      localCanvas.setBitmap(null);
      return localBitmap;
    }
    catch (Exception localException)
    {
    }
    return localBitmap;
  }

  public final void removeEntry(ComponentName paramComponentName)
  {
    synchronized (iconEntries)
    {
      iconEntries.remove(paramComponentName);
      return;
    }
  }

  public final void clearCache()
  {
    synchronized (iconEntries)
    {
      iconEntries.clear();
      return;
    }
  }

  /**
   * Touches only an existing entry. A null bitmap keeps the old one, but the label is always
   * replaced, even with null.
   */
  public final void updateEntry(ComponentName paramComponentName, Bitmap paramBitmap, String paramString)
  {
    synchronized (iconEntries)
    {
      IconCacheEntry localIconCacheEntry = iconEntries.get(paramComponentName);
      if (localIconCacheEntry != null)
      {
        if (paramBitmap != null) {
          localIconCacheEntry.bitmap = paramBitmap;
        }
        localIconCacheEntry.label = paramString;
      }
      return;
    }
  }

  /**
   * Drops every entry whose bitmap isn't iconSizePx square. For example, 96x96 entries go when the
   * profile asks for 144, so they are rebuilt at the new size on the next lookup.
   */
  public final void removeStaleEntries(DeviceProfile paramDeviceProfile)
  {
    synchronized (iconEntries)
    {
      Iterator localIterator = iconEntries.entrySet().iterator();
      while (localIterator.hasNext())
      {
        IconCacheEntry localIconCacheEntry = (IconCacheEntry)((Map.Entry)localIterator.next()).getValue();
        if ((localIconCacheEntry.bitmap.getWidth() != paramDeviceProfile.iconSizePx) || (localIconCacheEntry.bitmap.getHeight() != paramDeviceProfile.iconSizePx))
          localIterator.remove();
      }
      return;
    }
  }

  /**
   * Creates the entry if it is missing, then copies its label and bitmap into the item. The label
   * map is read and extended as cacheIcon describes.
   */
  public final void fillItemIcon(AppInfo paramAppInfo, ResolveInfo paramResolveInfo, HashMap paramHashMap)
  {
    synchronized (iconEntries)
    {
      IconCacheEntry localIconCacheEntry = cacheIcon(paramAppInfo.componentName, paramResolveInfo, paramHashMap);
      paramAppInfo.title = localIconCacheEntry.label;
      paramAppInfo.iconBitmap = localIconCacheEntry.bitmap;
      return;
    }
  }

  /**
   * Needs both a resolvable activity and an explicit component in the intent; without either it
   * returns the shared placeholder, never null.
   */
  public final Bitmap getIconForIntent(Intent paramIntent)
  {
    Bitmap localBitmap;
    synchronized (iconEntries)
    {
      ResolveInfo localResolveInfo = packageManager.resolveActivity(paramIntent, 0);
      ComponentName localComponentName = paramIntent.getComponent();
      if ((localResolveInfo == null) || (localComponentName == null)) {
        localBitmap = placeholderBitmap;
      } else {
        localBitmap = cacheIcon(localComponentName, localResolveInfo, null).bitmap;
      }
    }
    return localBitmap;
  }

  /**
   * Unlike getIconForIntent, a missing ResolveInfo or component gives null here, not the
   * placeholder.
   */
  public final Bitmap getIconForComponent(ComponentName paramComponentName, ResolveInfo paramResolveInfo, HashMap paramHashMap)
  {
    Bitmap localBitmap;
    synchronized (iconEntries)
    {
      if ((paramResolveInfo != null) && (paramComponentName != null)) {
        localBitmap = cacheIcon(paramComponentName, paramResolveInfo, paramHashMap).bitmap;
      } else {
        localBitmap = null;
      }
    }
    return localBitmap;
  }

  /**
   * True only for the exact placeholder instance, not for a bitmap that merely looks the same.
   */
  public final boolean isDefaultBitmap(Bitmap paramBitmap)
  {
    return placeholderBitmap == paramBitmap;
  }

  /**
   * Every caller holds the iconEntries lock, so the check, the put and the filling of a new entry
   * happen together with respect to the other locked methods.
   */
  private IconCacheEntry cacheIcon(ComponentName paramComponentName, ResolveInfo paramResolveInfo, HashMap paramHashMap)
  {
    IconCacheEntry localIconCacheEntry = iconEntries.get(paramComponentName);
    if (localIconCacheEntry == null)
    {
      localIconCacheEntry = new IconCacheEntry((byte)0);
      iconEntries.put(paramComponentName, localIconCacheEntry);
      ComponentName localComponentName = LauncherModel.getComponentNameFromResolveInfo(paramResolveInfo);
      // The caller's map works as a label cache. A hit skips loadLabel, and a miss stores the
      // loaded label for later calls.
      if ((paramHashMap != null) && (paramHashMap.containsKey(localComponentName)))
      {
        localIconCacheEntry.label = ((CharSequence)paramHashMap.get(localComponentName)).toString();
      }
      else
      {
        localIconCacheEntry.label = paramResolveInfo.loadLabel(packageManager).toString();
        if (paramHashMap != null) {
          paramHashMap.put(localComponentName, localIconCacheEntry.label);
        }
      }
      // Last resort: the activity's class name becomes the label.
      if (localIconCacheEntry.label == null) {
        localIconCacheEntry.label = paramResolveInfo.activityInfo.name;
      }
      // Theme lookups key on ComponentName.toString() of the resolved activity, which has the form
      // ComponentInfo{pkg/cls}.
      String localComponentString = localComponentName.toString();
      iconTheme.cacheComponent(localComponentString);
      String localDrawableName = iconTheme.getDrawableName(localComponentString);
      String localPackageName = paramComponentName.getPackageName();
      String localClassName = paramComponentName.getClassName();
      // A custom label from Provider marks a user-edited item. It replaces the label, and its icon
      // comes from the custom bitmap or else the stored one.
      String localCustomLabel = Provider.getInstance(context).getCustomLabel(localPackageName, localClassName);
      Drawable localDrawable;
      if (localCustomLabel != null)
      {
        localIconCacheEntry.label = localCustomLabel;
        Bitmap localBitmap = Provider.getCustomIcon(localPackageName, localClassName);
        if (localBitmap == null) {
          localBitmap = Provider.getStoredIcon(localPackageName, localClassName);
        }
        if (localBitmap != null)
        {
          localDrawable = new BitmapDrawable(context.getResources(), localBitmap);
          usingCustomIcons = true;
        }
        else
        {
          localDrawable = null;
        }
      }
      else
      {
        localDrawable = null;
      }
      // The theme drawable is tried only when no user icon was found and the theme maps this
      // component to a drawable name.
      if ((localDrawable == null) && (localDrawableName != null))
      {
        String localThemePackage = iconTheme.getPackageName();
        Resources localResources = null;
        try
        {
          localResources = packageManager.getResourcesForApplication(localThemePackage);
        }
        catch (PackageManager.NameNotFoundException localNameNotFoundException)
        {
        }
        localDrawable = loadThemedIcon(localResources, localThemePackage, localDrawableName);
        if (localDrawable != null) {
          Log.e("Launcher.IconCache", ">>><><><><>" + localComponentString);
        }
      }
      // With neither a user icon nor a theme icon, the activity icon is composed with the theme's
      // background, mask and overlay for this label.
      Drawable localIconDrawable = localDrawable == null ? applyTheme(getResolveIcon(paramResolveInfo), (String)localIconCacheEntry.label) : localDrawable;
      try
      {
        // If this throws, the entry stays cached with the shared placeholder bitmap until
        // removeEntry or clearCache.
        localIconCacheEntry.bitmap = IconUtils.createIconBitmap(localIconDrawable, context);
      }
      catch (Exception localException) {
        localIconCacheEntry.bitmap = placeholderBitmap;
      }
    }
    // Runs on cache hits too, so the label is also recorded under the caller's component, not only
    // under the resolved one.
    if (paramHashMap != null) {
      paramHashMap.put(paramComponentName, localIconCacheEntry.label);
    }
    return localIconCacheEntry;
  }

  /**
   * Never fills the cache. A cached bitmap is wrapped as a drawable; otherwise the activity icon
   * is loaded fresh.
   */
  public final Drawable getCachedOrLoadedIcon(ResolveInfo paramResolveInfo)
  {
    ComponentName localComponentName = LauncherModel.getComponentNameFromResolveInfo(paramResolveInfo);
    Bitmap localBitmap;
    IconCacheEntry localIconCacheEntry = iconEntries.get(localComponentName);
    if (localIconCacheEntry != null) {
      localBitmap = localIconCacheEntry.bitmap;
    } else {
      localBitmap = null;
    }
    Drawable localObject;
    if (localBitmap != null)
    {
      Log.e("Launcher.IconCache", ">>><><><><>" + localComponentName.getPackageName());
      localObject = new BitmapDrawable(context.getResources(), localBitmap);
    }
    else
    {
      localObject = getActivityIcon(paramResolveInfo.activityInfo);
    }
    return localObject;
  }

  /**
   * Uses the same source order as cacheIcon (user icon, then theme drawable, then activity icon)
   * but never reads or writes the cache and skips applyTheme.
   */
  public final Drawable getCustomOrPackageIcon(ResolveInfo paramResolveInfo)
  {
    Resources localResources = null;
    Drawable localDrawable = null;
    ComponentName localComponentName = LauncherModel.getComponentNameFromResolveInfo(paramResolveInfo);
    String str2 = iconTheme.getDrawableName(localComponentName.toString());
    String str1 = localComponentName.getPackageName();
    String str3 = localComponentName.getClassName();
    if (Provider.getInstance(context).getCustomLabel(str1, str3) != null)
    {
      Bitmap localBitmap = Provider.getCustomIcon(str1, str3);
      if (localBitmap == null) {
        localBitmap = Provider.getStoredIcon(str1, str3);
      }
      if (localBitmap != null) {
        return new BitmapDrawable(context.getResources(), localBitmap);
      }
    }
    if (str2 != null)
    {
      String str4 = iconTheme.getPackageName();
      try
      {
        localResources = packageManager.getResourcesForApplication(str4);
      }
      catch (PackageManager.NameNotFoundException localNameNotFoundException)
      {
      }
      localDrawable = loadThemedIcon(localResources, str4, str2);
    }
    if (localDrawable == null) {
      localDrawable = getResolveIcon(paramResolveInfo);
    }
    return localDrawable;
  }

  /**
   * Locks the IconCache itself rather than iconEntries, so it serializes only with other
   * fillAppInfo calls. The title is trimmed, and selected mirrors the entry's loaded flag.
   */
  public final synchronized void fillAppInfo(String paramString, UserProfile paramUserProfile, PackageItemInfo paramPackageItemInfo)
  {
    IconCacheEntry localIconCacheEntry = loadAppEntry(paramString, paramUserProfile);
    paramPackageItemInfo.icon = localIconCacheEntry.bitmap;
    paramPackageItemInfo.title = IconUtils.trim(localIconCacheEntry.label);
    paramPackageItemInfo.selected = localIconCacheEntry.loaded;
    paramPackageItemInfo.altText = localIconCacheEntry.subtitle;
  }

  /**
   * Uses the key (pkg, "pkg.") for a whole package, so it never collides with activity keys. A hit
   * is returned as is. On a miss, the icon and label are badged for the user profile, and the
   * entry is cached only if the package was found; otherwise an uncached entry with null bitmap
   * and label is returned.
   */
  private IconCacheEntry loadAppEntry(String paramString, UserProfile paramUserProfile)
  {
    ComponentName localComponentName = new ComponentName(paramString, paramString + ".");
    IconCacheEntry localIconCacheEntry = iconEntries.get(localComponentName);
    if (localIconCacheEntry != null)
    {
      if (localIconCacheEntry.loaded) {}
    }
    else
    {
      localIconCacheEntry = new IconCacheEntry((byte)0);
      boolean bool = true;
      try
      {
        ApplicationInfo localApplicationInfo = packageManager.getPackageInfo(paramString, 0).applicationInfo;
        if (localApplicationInfo == null) {
          // Sends a package without ApplicationInfo down the not-found path, so it is never
          // cached.
          throw new PackageManager.NameNotFoundException("ApplicationInfo is null");
        }
        localIconCacheEntry.bitmap = IconUtils.createIconBitmap(iconHelper.getBadgedDrawable(localApplicationInfo.loadIcon(packageManager), paramUserProfile), context);
        localIconCacheEntry.label = localApplicationInfo.loadLabel(packageManager);
        localIconCacheEntry.subtitle = iconHelper.getBadgedLabel(localIconCacheEntry.label, paramUserProfile);
        localIconCacheEntry.loaded = false;
        new ContentValues();
        iconHelper.getSerialNumber(paramUserProfile);
      }
      catch (PackageManager.NameNotFoundException localNameNotFoundException)
      {
        bool = false;
      }
      if (bool) {
        iconEntries.put(localComponentName, localIconCacheEntry);
      }
    }
    return localIconCacheEntry;
  }

  /**
   * Acts only when the theme has a background for this label. composeIcon then combines the copied
   * source with mask, overlay and scale, and a null result falls back to the default icon. With a
   * BitmapProvider, the result is whatever that provider returns, not the composed bitmap.
   */
  public final Drawable applyTheme(Drawable paramDrawable, String paramString)
  {
    Bitmap localResult = null;
    BitmapDrawable localBackDrawable = (BitmapDrawable)iconTheme.getBackground(paramString);
    BitmapDrawable localMaskDrawable = (BitmapDrawable)iconTheme.getMask(paramString);
    BitmapDrawable localOverlayDrawable = (BitmapDrawable)iconTheme.getOverlay();
    BitmapProvider localBitmapProvider = iconTheme.getBitmapProvider();
    if (localBackDrawable != null)
    {
      Bitmap localBackBitmap = localBackDrawable.getBitmap();
      Bitmap localMaskBitmap = localMaskDrawable == null ? null : localMaskDrawable.getBitmap();
      Bitmap localOverlayBitmap = localOverlayDrawable == null ? null : localOverlayDrawable.getBitmap();
      Bitmap localSourceBitmap;
      // Any failure here, such as a drawable that isn't a BitmapDrawable, returns the input icon
      // unchanged.
      try
      {
        localSourceBitmap = ((BitmapDrawable)paramDrawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
      }
      catch (Exception localException)
      {
        return paramDrawable;
      }
      Bitmap localComposed = IconTheme.composeIcon(localBackBitmap, localSourceBitmap, localMaskBitmap, localOverlayBitmap, iconTheme.getScale());
      if (localComposed != null)
      {
        if (localBitmapProvider != null)
        {
          Rect localRect = new Rect(0, 0, localComposed.getWidth(), localComposed.getHeight());
          if ((localComposed != null) && (!localComposed.isRecycled()))
          {
            Bitmap.Config localConfig = localComposed.getConfig();
            Bitmap localCopy = Bitmap.createBitmap(localRect.width(), localRect.height(), localConfig);
            new Canvas(localCopy).drawBitmap(localComposed, 0 - localRect.left, 0 - localRect.top, null);
            localResult = localBitmapProvider.getBitmap();
            localCopy.recycle();
          }
        }
        else
        {
          localResult = localComposed;
        }
        paramDrawable = new BitmapDrawable(context.getResources(), localResult);
      }
      else
      {
        paramDrawable = getDefaultAppIcon();
      }
    }
    return paramDrawable;
  }

  /**
   * Builds a new map from each key to its current bitmap under the lock; the bitmaps are the same
   * objects, not copies.
   */
  public final HashMap snapshotIcons()
  {
    synchronized (iconEntries)
    {
      HashMap localHashMap = new HashMap();
      Iterator localIterator = ((AbstractMap<ComponentName, IconCacheEntry>)iconEntries).keySet().iterator();
      while (localIterator.hasNext())
      {
        ComponentName localComponentName = (ComponentName)localIterator.next();
        localHashMap.put(localComponentName, iconEntries.get(localComponentName).bitmap);
      }
      return localHashMap;
    }
  }

  /**
   * Reads the cache only: null for any component without an entry, and nothing is loaded.
   */
  public final CharSequence getLabel(ComponentName paramComponentName)
  {
    IconCacheEntry localIconCacheEntry = iconEntries.get(paramComponentName);
    CharSequence localLabel;
    if (localIconCacheEntry != null)
      localLabel = localIconCacheEntry.label;
    else
      localLabel = null;
    return localLabel;
  }
}
