/*
 * Shows the launcher's app drawer page as one scrolling recycler view, laid out as a list or a
 * grid. The constructor builds an AppsAdapter that holds the items and an AppsSectionAdapter that
 * the recycler displays. It also adds their decorations, attaches touch and scroll listeners built
 * with this view, and registers the view for launcher callbacks. onMeasure chooses list or grid
 * sectioning whenever the device profile's column or row count changes. refreshApps fills the
 * adapter with folders and apps for the page's tab, plus a short priority-sorted row of predicted
 * apps. reload re-applies the prediction count.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.allapps.AllAppsRecyclerView;
import alpha.td.launchern.launcher.allapps.AllAppsRecyclerViewContainerView;
import alpha.td.launchern.launcher.allapps.AppsAdapter;
import alpha.td.launchern.launcher.allapps.AppsSectionAdapter;
import alpha.td.launchern.launcher.allapps.SectionStrategy;
import alpha.td.launchern.launcher.widget.RulerView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AllAppsView extends BaseAppsView
  implements LauncherCallbacks
{

	  
	  private AppsAdapter appsAdapter;
	
	  AllAppsRecyclerView recyclerView;
	  
	  /**
	   * Column and row counts last applied by onMeasure. Both start at 0, so the first measure
	   * applies the profile's counts unless the profile also reports 0 for both.
	   */
	  private int columnCount;
	  private Launcher launcher;
	  private int rowCount;
	  private RecyclerView.ItemDecoration itemDecoration;
	  private SpannableStringBuilder searchText;
	  private RecyclerView.ItemDecoration secondaryDecoration;
	  private AppsSectionAdapter sectionAdapter;
	  private int sectionSpacing;
	  private AllAppsRecyclerViewContainerView containerView;
	  /**
	   * Edge margin in pixels, read from resources; when it is 0, onMeasure always chooses the
	   * list strategy.
	   */
	  private int sidePadding;
	  private DeviceProfile deviceProfile;
	  /**
	   * Ruler taken from the tab host; it stays null when the host is null.
	   */
	  RulerView rulerView;
	  
	  @Override
	  public final void setBackground(Drawable drawable) {
		      super.setBackground(drawable);
	  }
	  
	  @Override
	  @Deprecated
	  public final void setBackgroundDrawable(Drawable drawable)
	  {
	    // Copies the drawable's padding into a new rect and hands it to the recycler before the
	    // parent stores the drawable.
	    Rect rect = new Rect();
	    drawable.getPadding(rect);
	    recyclerView.setBackgroundPadding(rect);
	    super.setBackgroundDrawable(drawable);
	  }
	  
	  /**
	   * Empty body, so any call to it on this view changes nothing, including the one at the end
	   * of refreshApps.
	   */
	  @Override
	  protected final void setChildrenDrawingCacheEnabled(boolean enabled)
	  {
	  }
	  
	  @Override
	  public final void setSizeHint(int width, int height)
	  {
	    super.setSizeHint(width, height);
	  }

	  @Override
	  public final void refreshLayerType()
	  {
	    // With hardware acceleration, the recycler's layer is dropped, but only on API 16 and
	    // above, where setLayerType is called here. Without acceleration, child drawing caches are
	    // switched off instead. This view's own layer is then dropped as well.
	    if (recyclerView.isHardwareAccelerated())
	    {
	      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
	        recyclerView.setLayerType(View.LAYER_TYPE_NONE, null);
	    }
	    else
	    {
	      setChildrenDrawnWithCacheEnabled(false);
	    }
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
	      setLayerType(View.LAYER_TYPE_NONE, null);
	  }

	  @Override
	  public final int getPageCount()
	  {
	    // Always one page, since every item lives in one scrolling recycler.
	    return 1;
	  }

	  @Override
	  public final void setPadding(int left, int top, int right, int bottom)
	  {
	    super.setPadding(left, top, right, bottom);
	  }
	  
	  @Override
	  public final void clearKeyListeners()
	  {
			    CellChildContainer localCellChildContainer = getContainer();
			    int i = localCellChildContainer.getChildCount();
			    for (int j = 0; j < i; j++)
			    {
			      localCellChildContainer.getChildAt(j).setOnKeyListener(null);
			    }
	  }
	  
	  @Override
	  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	  {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    // Runs after super.onMeasure and only when the profile's counts differ from the cached
	    // ones, so repeated measures with the same profile do not rebuild the adapters' layout.
	    if ((columnCount != this.deviceProfile.allAppsColumnCount) || (rowCount != this.deviceProfile.allAppsRowCount))
	    {
	        columnCount = this.deviceProfile.allAppsColumnCount;
	        rowCount = this.deviceProfile.allAppsRowCount;
	        // The list strategy is used unless there is an edge margin and the profile does not
	        // prefer a list. For example, sidePadding 16 with preferListLayout false gives a grid,
	        // while sidePadding 0 always gives a list.
	        boolean useList = true;
	        if (sidePadding != 0) {
	        	boolean preferList = this.deviceProfile.preferListLayout;
	        	if (!preferList) {
	        		useList = false;
			    }
			}

			SectionStrategy localSectionStrategy;
			if (useList) {
				localSectionStrategy = new ListSectionStrategy();
			}
	        else
	        {
	        // The grid strategy gets half the columns, rounded up: 5 columns give ceil(2.5) = 3,
	        // and 4 give 2.
	        localSectionStrategy = new GridSectionStrategy((int)Math.ceil(columnCount / 2.0F));
	        }
	    	     
	        // The recycler gets the new profile and column count before the adapters are told
	        // about the new grid.
	        this.recyclerView.setDeviceProfile(this.deviceProfile, columnCount);
	          
	        this.sectionAdapter.setNumColumns(columnCount);
			    this.appsAdapter.setGridLayout(columnCount, rowCount, localSectionStrategy);
	    }
	  }
	  
	  public AllAppsView(Launcher launcher,
			  			AppsCustomizePagedView customizeView,
			  			String pageName)
	  {
		  
	    super(launcher, customizeView,pageName);
	    this.launcher = launcher;
	    // Clears any children left by the parent constructor, so the recycler container added
	    // below is the only child when construction ends.
	    removeAllViews();
	    
	    this.deviceProfile =  AppHolder.getInstance().getDynamicGrid().getDeviceProfile();
	    
	    Resources localResources = this.launcher.getResources();
	    sidePadding = localResources.getDimensionPixelSize(R.dimen.all_apps_edge_margin);

	    this.appsAdapter = new AppsAdapter(this.launcher);
	    this.sectionAdapter = new AppsSectionAdapter(this.launcher, this.appsAdapter, (AppsCustomizePagedView)pagedView, this.launcher, (AppsCustomizePagedView)pagedView, this.launcher);
	    this.sectionAdapter.setTitle(localResources.getString(R.string.all_apps_label));
	    this.appsAdapter.setSectionAdapter(this.sectionAdapter);
	    // Both decorations come from the section adapter; the secondary one may be null, and it is
	    // then not added.
	    this.itemDecoration = this.sectionAdapter.getItemDecoration();
	    this.secondaryDecoration = this.sectionAdapter.getSecondaryDecoration();
	    this.sectionSpacing = localResources.getDimensionPixelSize(R.dimen.all_apps_basic_icon_text_padding);
	    this.searchText = new SpannableStringBuilder();
	    // Places the cursor at offset 0 of the still-empty search text.
	    Selection.setSelection(this.searchText, 0);
	  
    		    this.containerView = ((AllAppsRecyclerViewContainerView) this.launcher.getInflater().inflate(R.layout.all_apps_recycler_container_view, null));
    		          	    this.recyclerView = ((AllAppsRecyclerView)this.containerView.findViewById(R.id.all_apps_recycler_view));
    		            // The recycler displays the section adapter and also receives the apps
    		            // adapter; setupLayout runs after the first decoration is added.
    		            this.recyclerView.attachAdapter(this.sectionAdapter);
    		            this.recyclerView.setApps(this.appsAdapter);
    		            this.recyclerView.addDecoration(this.itemDecoration);
    		            this.recyclerView.setupLayout();
    		            if (this.secondaryDecoration != null)
    		            	this.recyclerView.addSecondaryDecoration(this.secondaryDecoration);	
    		            
    		            // The display metrics are used only to convert the ruler padding of 6 dp
    		            // into pixels.
    		            DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
    		            
    		    	 	if(Launcher.rulerEnabled){
    		    	  		// leave room for the ruler on the left
    		    	  		recyclerView.setPadding(DimenUtil.dpToPx(6.f, dm), 0, 0, 0);
    		    	  	}
    		    	 	
    		    	 	// Registers this view with the launcher through the LauncherCallbacks
    		    	 	// interface it implements.
    		    	 	this.launcher.addCallbacks((LauncherCallbacks) this);
		            addView(this.containerView);
		            recyclerView.setOnTouchListener(new RulerHideTouchListener(this));
		            
		        	recyclerView.setupScrollbar();
		        	
		        	recyclerView.addScrollListener(new RulerScrollListener(this));

	    // rulerView is filled only when the tab host exists, so code that reads it must allow for
	    // null.
	    if (customizeView.getTabHost() != null)
	    	rulerView = customizeView.getTabHost().getRuler();
	   
	  }
	  
	 /**
	  * Returns up to column apps for the prediction row. A copy of apps is sorted with
	  * PriorityComparator, entries from this launcher's own package are skipped, and the rest are
	  * taken in order. For example, column 4 with 10 apps, one of them the launcher itself,
	  * returns the first 4 other apps in priority order. The caller's list is not reordered.
	  */
	 private ArrayList<AppInfo> getFilteredApps(List<AppInfo> apps,int column){
		 Context mContext = getContext();
		 
		 
		 // column is only an initial capacity here; addAll grows the list to hold every app.
		 final ArrayList<AppInfo> filteredApps= new ArrayList<AppInfo>(column);
		 filteredApps.addAll(apps);
		 
		 final ArrayList<AppInfo> filteredDatas = new ArrayList<AppInfo>(column);

	      Collections.sort(filteredApps, new PriorityComparator());
	      
		 for (AppInfo appInfo : filteredApps) {

             final String packageName = appInfo.componentName.getPackageName();

             if(appInfo==null || packageName.equals(mContext.getPackageName())) continue;

             filteredDatas.add(appInfo);
            
             // The stop test runs after each add, so a column of 0 or less never matches and every
             // app outside the launcher's package is returned.
             if(filteredDatas.size() == column) break;
		 }
		return filteredDatas;
		 
		
	 }
	 

	
		@Override
		public final void reload()
		{
				// Both adapters get the profile's column count, so the prediction row is as wide
				// as the grid.
				this.appsAdapter.setPredictionCount(this.deviceProfile.allAppsColumnCount);
				      this.sectionAdapter.updatePredictionCount(this.deviceProfile.allAppsColumnCount);
		}

	   
		public final View getRecyclerView()
		{
			return this.recyclerView;
		}

	   
		 @Override
		 public final void scrollToPosition(int position)
		  {
			    	this.recyclerView.scrollToItem(position);
		  }
		 
		
		 
		   @Override
		   public final void onPageChanged(int page)
		   {
		   }
		
		 /**
		  * Collects every folder from the static LauncherModel.folders map into a new list and
		  * sorts it with TitleComparator.
		  */
		 private ArrayList getAppsFromModel()
		  {
		    ArrayList localArrayList = new ArrayList();

		    for (FolderInfo folderInfo : LauncherModel.folders.values())
		    {
		      localArrayList.add(folderInfo);
		    }
		    Collections.sort(localArrayList, new TitleComparator(this));
		    return localArrayList;
		  }
		 
		 @Override
		 public final void refreshApps()
		  {
			 // Does nothing until the recycler exists. Layers are dropped first and restored at
			 // the end, around the adapter update.
			 if (this.recyclerView != null)
			 {
      		refreshLayerType();
      		
      		AppsCustomizePagedView appsCustomizePagedView = (AppsCustomizePagedView)pagedView;
      		ArrayList appItems = new ArrayList();
      		ArrayList folderItems = new ArrayList();

 			     // The "APPS" tab shows all apps along with folders. Any other tab looks for an
 			     // app section whose name equals the tab tag. A match shows only that section's
 			     // items and no folders. If no section matches, the tab falls back to the same
 			     // content as "APPS".
 			     if (!TextUtils.equals(tabTag, "APPS"))
 			     {
 		 			Iterator iterator = appsCustomizePagedView.appSections.iterator();
 		 			boolean found;
 					do
 		 			{
 	 					
 		 				if(!iterator.hasNext())
 		 				{
 		 					found = false;
 		 					break;
 		 				}
 	 					
 		 				AppSection appGroup = (AppSection)iterator.next();
 		 				if(!TextUtils.equals(tabTag, appGroup.name))
 		 				continue;
 		 				found = true;
 		 				appItems.addAll(appGroup.items);
 		 				folderItems.clear();
 		 				break;
 	 					
 		 			}while(true);
 		 			
 		 			if (!found)
 		 			{
 		 				appItems.addAll(AppsCustomizePagedView.apps);
 		 				folderItems = getAppsFromModel();
 		 			}
 			     }
 			     else
 			     {
 			    	 appItems.addAll(AppsCustomizePagedView.apps);
 			    	 folderItems = getAppsFromModel();
 			     }
 			     // folders come first, then the apps
 			     ArrayList allItems = new ArrayList();
 			     allItems.addAll(folderItems);
 			     allItems.addAll(appItems);
 		          this.appsAdapter.setApps(allItems);
 		          // Predictions are always drawn from the full static app list, whatever the tab,
 		          // and are limited to the profile's column count.
 		          this.appsAdapter.setPredictedApps(getFilteredApps(AppsCustomizePagedView.apps, this.deviceProfile.allAppsColumnCount));
 		          this.appsAdapter.setPredictionCount(deviceProfile.allAppsColumnCount);

 	          // After the data swap, turns the recycler's hardware layer back on, or the
 	          // drawing-cache calls when the view is not accelerated.
 	          if (this.recyclerView.isHardwareAccelerated())
 	            	  this.recyclerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
 	          else
 	          {
 	        	  this.setChildrenDrawnWithCacheEnabled(true);
 	        	  this.setChildrenDrawingCacheEnabled(true);
 	          }
			}	 
	    
		  }
}
