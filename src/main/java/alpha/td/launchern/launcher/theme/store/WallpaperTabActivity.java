/*
 * Hosts the online and local wallpaper tabs in a ViewPager kept in step with a tab bar. onCreate
 * prepares theme storage, builds and initializes both TabViews as pages 0 and 1, and asks
 * WpaperConfigService for an update. Lifecycle events are passed to both views as load, pause and
 * release, and every activity result goes to both of them. Destroying the activity also ends its
 * process.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.launcher.theme.store.config.WpaperConfigService;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import alpha.td.launchern.slidingmenu.PagerPageAdapter;
import alpha.td.launchern.launcher.theme.store.storage.ThemeFileHelper;
import com.tracking.analytics.ActivityTracker;

public class WallpaperTabActivity
  extends Activity
  implements ViewPager.OnPageChangeListener
{
  private boolean needsRefresh;
  private ViewPager pager;
  private TabView onlineView;
  private TabView localView;
  private ThemeTab tabBar;
  private ArrayList pages = new ArrayList();
  private int currentPage;
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    // Storage is prepared before either view is built, because the local view reads wallpaper
    // files during initialize.
    ThemeFileHelper.prepare();
    super.onCreate(paramBundle);
    setContentView(2130968788);
    this.onlineView = new WallpaperOnLineView(this);
    this.onlineView.initialize(paramBundle);
    this.localView = new WallpaperLocalView(this);
    this.localView.initialize(paramBundle);
    this.tabBar = ((ThemeTab)findViewById(2131559003));
    this.pager = ((ViewPager)findViewById(2131558814));
    // The order of the pages list must match the tab indexes given to addTab, because selectPage
    // uses one index for both the pager and the tab bar.
    this.pages.add(this.onlineView);
    this.tabBar.addTab(0, getString(2131624655), new WallpaperTabFirstClickListener(this));
    this.pages.add(this.localView);
    this.tabBar.addTab(1, getString(2131624656), new WallpaperTabSecondClickListener(this));
    this.currentPage = 0;
    this.pager.setAdapter(new PagerPageAdapter(this.pages));
    this.pager.setCurrentItem(this.currentPage);
    this.tabBar.selectTab(this.currentPage);
    // The listener is attached after the initial setCurrentItem, so setting the first page is not
    // reported back here.
    this.pager.setOnPageChangeListener(this);
    WpaperConfigService.requestUpdate(this);
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    ActivityTracker.onResume(this);
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    ActivityTracker.onPause(this);
  }
  
  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {}
  
  @Override
  public void onPageScrollStateChanged(int paramInt) {}
  
  @Override
  public void onPageSelected(int paramInt)
  {
    selectPage(paramInt);
  }
  
  protected final void selectPage(int paramInt)
  {
    // Skipping an unchanged page stops endless recursion. setCurrentItem can fire onPageSelected,
    // which calls selectPage again with the index already stored and so returns at once.
    if ((this.currentPage != paramInt) && (this.pager != null))
    {
      this.currentPage = paramInt;
      this.pager.setCurrentItem(this.currentPage);
      this.tabBar.selectTab(this.currentPage);
    }
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    // load runs on every start. The online view builds its adapter only on the first call.
    if (this.localView != null) {
      this.localView.load();
    }
    if (this.onlineView != null) {
      this.onlineView.load();
    }
    if (this.needsRefresh)
    {
      this.onlineView.reload();
      this.localView.reload();
      this.needsRefresh = false;
    }
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
    if (this.localView != null) {
      this.localView.pause();
    }
    if (this.onlineView != null) {
      this.onlineView.pause();
    }
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.localView != null) {
      this.localView.release();
    }
    if (this.onlineView != null) {
      this.onlineView.release();
    }
    // The process is ended after both views are released, so nothing started by this screen keeps
    // running afterwards.
    Process.killProcess(Process.myPid());
  }
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Both views receive every result. The local view acts only on request code 1 with RESULT_OK.
    this.onlineView.handleActivityResult(paramInt1, paramInt2, paramIntent);
    this.localView.handleActivityResult(paramInt1, paramInt2, paramIntent);
  }
}
