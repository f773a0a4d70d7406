/*
 * Full-screen pager for browsing and applying wallpapers, opened either for a local file by name
 * or for one online item. onCreate picks the mode from the intent extras, works out the start
 * page, then wires the pager adapter and the apply, left, right and refresh controls. The listener
 * classes read the package-private fields pager, fileNames, fromOnline and wallpaperData. A
 * "finish" order returned by a child activity is passed up to the caller, so the tab screen closes
 * too.
 */
package alpha.td.launchern.launcher.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.List;

import alpha.td.launchern.launcher.theme.store.config.DeviceMetrics;
import alpha.td.launchern.launcher.theme.store.model.WallpaperData;
import alpha.td.launchern.launcher.theme.store.storage.ThemeFileHelper;
import com.tracking.analytics.ActivityTracker;

public class WallpaperViewPagerActivity
  extends Activity
{
  ViewPager pager;
  /**
   * Full paths of the stored wallpaper files, filled only in local mode.
   */
  List<String> fileNames;
  boolean fromOnline = false;
  WallpaperData wallpaperData;
  private ImageView rightButton;
  private ImageView leftButton;
  private Button applyButton;
  private View.OnClickListener applyClickListener = new SetWallpaperClickListener(this);
  private View.OnClickListener leftClickListener = new ViewPagerCloseClickListener(this);
  private View.OnClickListener rightClickListener = new CropWallpaperClickListener(this);
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    int k = 0;
    super.onCreate(paramBundle);
    setContentView(2130968793);
    String str = getIntent().getStringExtra("fileName");
    // Integer.MAX_VALUE means no start page has been found yet. A matching file name or the online
    // case replaces it.
    int i = Integer.MAX_VALUE;
    if (str != null)
    {
      this.fileNames = ThemeFileHelper.listWallpaperFiles();
      // The loop does not break, so if two files share a base name the later index wins. Example:
      // for "/sd/W/Blue.jpg", m is at the last "/" and n at the last ".", so the base name is
      // "Blue".
      for (int j = 0; j < this.fileNames.size(); j++)
      {
        String str2 = this.fileNames.get(j);
        int m = str2.lastIndexOf("/");
        int n = str2.lastIndexOf(".");
        String str3 = str2.substring(m + 1, n);
        if (str3.equals(str)) {
          i = j;
        }
      }
      this.fromOnline = false;
    }
    else
    {
      this.wallpaperData = ((WallpaperData)getIntent().getSerializableExtra("wallpaper_data"));
      if (this.wallpaperData != null)
      {
        this.fromOnline = true;
        // setControlsVisible looks up the refresh control itself, which works because
        // setContentView has already run. In local mode the control keeps its layout visibility.
        setControlsVisible(true);
        // Online mode always starts on page 1.
        i = 1;
      }
    }
    // With no matching file, or with neither extra present, a toast is shown and the pager starts
    // at page 0.
    if (i == Integer.MAX_VALUE) {
      Toast.makeText(this, "wallpaper is no found", Toast.LENGTH_LONG).show();
    } else {
      k = i;
    }
    this.leftButton = ((ImageView)findViewById(2131559009));
    this.rightButton = ((ImageView)findViewById(2131559016));
    this.pager = ((ViewPager)findViewById(2131558814));
    this.applyButton = ((Button)findViewById(2131559004));
    WallpaperPagerAdapter localWallpaperPagerAdapter = new WallpaperPagerAdapter(this);
    this.pager.setAdapter(localWallpaperPagerAdapter);
    this.pager.setCurrentItem(k);
    this.applyButton.setOnClickListener(this.applyClickListener);
    this.leftButton.setOnClickListener(this.leftClickListener);
    this.rightButton.setOnClickListener(this.rightClickListener);
    // The refresh control is given the same adapter instance that the pager uses.
    // setControlsVisible shows or hides this same view.
    findViewById(2131559011).setOnClickListener(new RefreshPagerClickListener(this, localWallpaperPagerAdapter));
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
  
  void setControlsVisible(boolean paramBoolean)
  {
    View localView = findViewById(2131559011);
    if (paramBoolean) {
      localView.setVisibility(View.VISIBLE);
    } else {
      localView.setVisibility(View.GONE);
    }
  }
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Only request code 1 with RESULT_OK is examined. The "finish" order is copied into this
    // activity's own result, so WallpaperLocalView.handleActivityResult closes the tab screen as
    // well.
    if ((paramInt1 == 1) && (paramInt2 == RESULT_OK))
    {
      if (paramIntent != null)
      {
        if ((paramIntent.getStringExtra("order") != null) && (paramIntent.getStringExtra("order").equals("finish")))
        {
          Intent localIntent = new Intent();
          localIntent.putExtra("order", "finish");
          setResult(RESULT_OK, localIntent);
          finish();
        }
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
      }
    }
    else
    {
      super.onActivityResult(paramInt1, paramInt2, paramIntent);
    }
  }
  
  public final void showError()
  {
    Toast.makeText(this, 2131624658, Toast.LENGTH_SHORT).show();
  }
  
  public static Bitmap scaleBitmap(Bitmap paramBitmap)
  {
    // Divides both sides by the ratio of bitmap height to screen height, so the result is
    // screen-high with its aspect ratio kept. Example: a 2000x1600 bitmap on an 800-pixel-high
    // screen gives f1 = 2.0 and a 1000x800 result; the int casts drop any fraction.
    float f1 = paramBitmap.getHeight() * 1.0F / DeviceMetrics.heightPixels;
    return Bitmap.createScaledBitmap(paramBitmap, (int)(paramBitmap.getWidth() / f1), (int)(paramBitmap.getHeight() / f1), false);
  }
}
