/*
 * Tab that shows the wallpapers listed in the online config in a grid and opens the pager viewer
 * when one is tapped. initialize only wires the grid click. The first load reads the config into
 * the wallpapers list and builds a new WallpaperOnLineAdapter over it, and reload re-reads the
 * config into the same list and notifies the adapter. release empties the list and releases the
 * adapter.
 */
package alpha.td.launchern.launcher.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.tracking.analytics.ActivityTracker;
import alpha.td.launchern.launcher.theme.store.storage.ThemeFileHelper;

public class WallpaperOnLineView
  extends TabView
  implements AdapterView.OnItemClickListener
{
  private GridView gridView;
  private WallpaperOnLineAdapter adapter;
  private List wallpapers;
  /**
   * Starts true so the first load builds the adapter. load and release both set it to false, so
   * later load calls do nothing and refreshing goes through reload.
   */
  private boolean loaded = true;
  private Context context;
  
  public WallpaperOnLineView(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    initView();
  }
  
  public WallpaperOnLineView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    initView();
  }
  
  public WallpaperOnLineView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.context = paramContext;
    initView();
  }
  
  private void initView()
  {
    LayoutInflater.from(this.context).inflate(2130968792, this, true);
  }
  
  @Override
  public final void initialize(Bundle paramBundle)
  {
    super.initialize(paramBundle);
    this.gridView = ((GridView)findViewById(2131559014));
    this.gridView.setOnItemClickListener(this);
  }
  
  @Override
  public final void load()
  {
    super.load();
    if (this.loaded)
    {
      loadWallpapers();
      if (this.adapter != null) {
        // Any earlier adapter is released before it is replaced.
        this.adapter.release();
      }
      this.adapter = new WallpaperOnLineAdapter(this.context, this.wallpapers);
      this.gridView.setAdapter(this.adapter);
      this.loaded = false;
    }
  }
  
  @Override
  public final void pause()
  {
    super.pause();
  }
  
  /**
   * A null or empty config leaves an empty list. A non-empty one fills the same list object with the
   * parsed entries.
   */
  private void loadWallpapers()
  {
    if (this.wallpapers != null) {
      this.wallpapers.clear();
    } else {
      this.wallpapers = new ArrayList();
    }
    String str = ThemeFileHelper.readOnlineConfig(this.context);
    if ((str != null) && (str.length() != 0)) {
      this.wallpapers.addAll(ThemeFileHelper.parseWallpaperList(str));
    }
  }
  
  @Override
  public final void release()
  {
    super.release();
    this.loaded = false;
    // release expects load to have run first: wallpapers and adapter stay null until then, and
    // either would throw NullPointerException here.
    this.wallpapers.clear();
    this.adapter.release();
  }
  
  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    ActivityTracker.onEvent(getContext(), "click_online_wallpaper_item");
    Intent localIntent = new Intent(getContext(), WallpaperViewPagerActivity.class);
    // The clicked cell's tag must be Serializable. WallpaperViewPagerActivity reads it back as
    // WallpaperData under "wallpaper_data".
    localIntent.putExtra("wallpaper_data", (Serializable)paramView.getTag());
    ((Activity)getContext()).startActivityForResult(localIntent, 1);
  }
  
  @Override
  public final void reload()
  {
    // Unlike load, this runs whatever the value of loaded, and it skips the notify if no adapter
    // exists yet.
    loadWallpapers();
    if (this.adapter != null) {
      this.adapter.notifyDataSetChanged();
    }
  }
}
