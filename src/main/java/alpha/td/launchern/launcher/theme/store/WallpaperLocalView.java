/*
 * Tab that shows the wallpapers stored on the device in a grid and handles picking, viewing,
 * deleting and importing them. initialize registers LocalWallpaperReceiver, starts
 * LocalLoadRunnable on a new thread and reads the cached file list. The runnable calls back into
 * collectThemes and copyWallpaper, and its broadcast makes the receiver reload cachedWallpapers.
 * The helper listener classes use the package-private fields directly: wallpapers is filled on the
 * loader thread, while cachedWallpapers is read and replaced on the main thread.
 */
package alpha.td.launchern.launcher.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import alpha.td.launchern.launcher.theme.store.model.AppEntry;
import alpha.td.launchern.launcher.theme.store.storage.ThemeFileHelper;
import alpha.td.launchern.launcher.util.IoUtils;

public class WallpaperLocalView
  extends TabView
{
  private GridView gridView;
  WallpaperLocalAdapter adapter;
  Activity activity;
  ColorDrawable placeholder;
  /**
   * Created with the view so that initialize can register it. It is set to null once unregistered,
   * either by the receiver itself or by release.
   */
  BroadcastReceiver receiver = new LocalWallpaperReceiver(this);
  private AdapterView.OnItemClickListener itemClickListener = new LocalItemClickListener(this);
  private AdapterView.OnItemLongClickListener itemLongClickListener = new LocalItemLongClickListener(this);
  /**
   * Theme package entries found by the loader thread, held as AppEntry objects in a raw list.
   */
  List wallpapers;
  /**
   * Files read from disk that back the grid. The whole list is replaced on each refresh, never
   * edited in place.
   */
  List<String> cachedWallpapers;
  
  public WallpaperLocalView(Context paramContext)
  {
    super(paramContext);
    // The context must be an Activity, because this view starts activities and registers receivers
    // on it. Any other context makes this cast throw ClassCastException.
    this.activity = ((Activity)paramContext);
    initView();
  }
  
  public WallpaperLocalView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.activity = ((Activity)paramContext);
    initView();
  }
  
  public WallpaperLocalView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.activity = ((Activity)paramContext);
    initView();
  }
  
  private void initView()
  {
    LayoutInflater.from(this.activity).inflate(2130968792, this, true);
  }
  
  @Override
  public final void initialize(Bundle paramBundle)
  {
    super.initialize(paramBundle);
    // The receiver is registered before the loader thread starts, so the broadcast sent when the
    // thread finishes always has a receiver waiting.
    this.activity.registerReceiver(this.receiver, new IntentFilter("action_theme_install_update"));
    new Thread(new LocalLoadRunnable(this)).start();
    // Read on the calling thread straight away so the grid has data while the thread is still
    // collecting theme wallpapers.
    this.cachedWallpapers = ThemeFileHelper.loadLocalWallpapers();
    this.placeholder = new ColorDrawable(Color.parseColor("#55666666"));
    this.gridView = ((GridView)findViewById(2131559014));
    this.adapter = new WallpaperLocalAdapter(this);
    this.gridView.setAdapter(this.adapter);
    this.gridView.setOnItemClickListener(this.itemClickListener);
    this.gridView.setOnItemLongClickListener(this.itemLongClickListener);
  }
  
  @Override
  protected final void release()
  {
    super.release();
    // A null receiver means LocalWallpaperReceiver has already unregistered itself after a
    // broadcast.
    if (this.receiver != null)
    {
      this.activity.unregisterReceiver(this.receiver);
      this.receiver = null;
    }
  }
  
  // Copies the wallpaper drawable named by the theme package's "theme_wallpaper" string into the entry's cache file.
  boolean copyWallpaper(AppEntry paramAppEntry)
  {
    InputStream localInputStream = null;
    OutputStream localOutputStream1 = null;
    BufferedOutputStream localBufferedOutputStream = null;
    try
    {
      Object localObject1 = this.activity.createPackageContext(paramAppEntry.packageName, 2).getResources();
      // The lookup has two steps: the "theme_wallpaper" string holds a drawable's name, and that
      // name is then resolved to a drawable id. getIdentifier returns 0 for a missing name, so a
      // miss at either step falls through to return false.
      int i = ((Resources)localObject1).getIdentifier("theme_wallpaper", "string", paramAppEntry.packageName);
      if (i > 0)
      {
        i = ((Resources)localObject1).getIdentifier(((Resources)localObject1).getString(i), "drawable", paramAppEntry.packageName);
        if (i > 0)
        {
          File localFile = new File(paramAppEntry.filePath);
          // Nothing is written unless the resolved target lies inside the Cache folder. The theme
          // label forms part of the file name, so this check decides whether the copy happens at
          // all.
          if (!isInCacheFolder(localFile)) {
            return false;
          }
          localInputStream = ((Resources)localObject1).openRawResource(i);
          localOutputStream1 = new FileOutputStream(localFile);
          localBufferedOutputStream = new BufferedOutputStream(localOutputStream1);
          // Both loops copy one byte at a time. The first runs while at least 1024 bytes are
          // reported available, and the second drains the rest until read returns -1.
          while (localInputStream.available() >= 1024) {
            localBufferedOutputStream.write(localInputStream.read());
          }
          int j;
          while ((j = localInputStream.read()) != -1) {
            localBufferedOutputStream.write(j);
          }
          // The finally block still runs after this return. It closes the buffered stream before
          // the file stream, so buffered bytes are flushed into the still-open file.
          return true;
        }
      }
    }
    catch (Exception localException)
    {
      // Any failure, such as a missing package or an unreadable resource, is logged and reported
      // as false.
      localException.printStackTrace();
      return false;
    }
    finally
    {
      IoUtils.closeQuietly(localInputStream);
      IoUtils.closeQuietly(localBufferedOutputStream);
      IoUtils.closeQuietly(localOutputStream1);
    }
    return false;
  }
  
  private static boolean isInCacheFolder(File paramFile)
    throws IOException
  {
    // Both paths are made canonical and the base gets a trailing separator, so a sibling such as
    // "CacheOld" fails the prefix test. Example: with base "/sd/T/Cache/", "/sd/T/Cache/Blue.jpg"
    // passes, while "/sd/T/Cache/../x.jpg" resolves to "/sd/T/x.jpg" and fails.
    String base = new File(ThemeFileHelper.rootPath + "Cache/").getCanonicalPath() + File.separator;
    return paramFile.getCanonicalPath().startsWith(base);
  }
  
  /**
   * Adds one AppEntry for each resolved activity whose package is not yet in wallpapers, so a
   * package matched by several theme intents is listed only once. The cache file is named after
   * the activity label: a label of "Blue" gives rootPath + "Cache/Blue.jpg".
   */
  final void collectThemes(PackageManager paramPackageManager, List paramList)
  {
    for (int i = 0; i < paramList.size(); i++)
    {
      ResolveInfo localResolveInfo = (ResolveInfo)paramList.get(i);
      String str = localResolveInfo.activityInfo.packageName;
      Iterator localIterator = this.wallpapers.iterator();
      // Set to 1 as soon as an existing entry has the same package name.
      int j = 0;
      while (localIterator.hasNext())
      {
        if (TextUtils.equals(((AppEntry)localIterator.next()).packageName, str))
        {
          j = 1;
          break;
        }
      }
      if (j == 0)
      {
        AppEntry localAppEntry = new AppEntry();
        localAppEntry.themeName = localResolveInfo.activityInfo.loadLabel(paramPackageManager).toString();
        localAppEntry.packageName = localResolveInfo.activityInfo.packageName;
        localAppEntry.filePath = (ThemeFileHelper.rootPath + "Cache/" + localAppEntry.themeName + ".jpg");
        this.wallpapers.add(localAppEntry);
      }
    }
  }
  
  @Override
  public final void handleActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Only request code 1 with RESULT_OK (-1) is handled here, and every other result goes
    // straight to the parent.
    if ((paramInt1 == 1) && (paramInt2 == -1))
    {
      if (paramIntent != null)
      {
        // An "order" of "finish" comes back from WallpaperViewPagerActivity and closes the whole
        // screen. An image Uri returned by the picker is passed on to the cropper under the same
        // request code 1.
        if ((paramIntent.getStringExtra("order") != null) && (paramIntent.getStringExtra("order").equals("finish")))
        {
          this.activity.finish();
        }
        else if (paramIntent.getData() != null)
        {
          Intent localIntent = new Intent(this.activity, WallpaperCropperActivity.class);
          localIntent.setData(paramIntent.getData());
          this.activity.startActivityForResult(localIntent, 1);
        }
        // With a null intent nothing is done here, not even the parent call.
        super.handleActivityResult(paramInt1, paramInt2, paramIntent);
      }
    }
    else
    {
      super.handleActivityResult(paramInt1, paramInt2, paramIntent);
    }
  }
}
