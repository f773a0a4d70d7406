/*
 * Redraws the icons of one view group's direct children after the theme or picks icon sets change.
 * For each child tagged with a DragItem, it asks Launcher whether that item has a theme icon (mode
 * "THEME") or a picks icon (mode "APPS"). Matching items get a new bitmap built from the icon
 * cache, set as the top drawable of their BubbleTextView. A mode other than these two changes
 * nothing.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.BitmapUtils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

final class IconRefreshRunnable implements Runnable
{
	final Launcher launcher;
	private final ViewGroup container;
	private final String mode;
	private final boolean forceRedraw;
	
	IconRefreshRunnable(Launcher launcher, ViewGroup viewGroup, String modeName, boolean redraw)
	{
		super();
		this.launcher = launcher;
		container = viewGroup;
		mode = modeName;
		forceRedraw = redraw;
	}

	@Override
	public final void run()
	{
		int childCount = this.container.getChildCount();
		
		for(int j = 0;j < childCount;j++)
		{
			View child = this.container.getChildAt(j);
			
			Object obj = child.getTag();
			
			if (obj instanceof DragItem)
			{
				DragItem dragItem = (DragItem) obj;
				boolean iconShouldChange = false;
				if (TextUtils.equals(this.mode, "THEME")) 
					iconShouldChange = Launcher.hasThemeIcon(dragItem.intent);
				else if (TextUtils.equals(this.mode, "APPS"))
					iconShouldChange = Launcher.hasPicksIcon(dragItem.intent);
						
				if (iconShouldChange) 
				{
					// Children that pass the check must be BubbleTextViews; any other view type
					// makes this cast throw.
					BubbleTextView itemLayout = (BubbleTextView) child;
           
					// icon size changes only on desktop
					float scaleFactor = 1.0F;
					
					// Worked example: a desktop scale of 1.2 and an icon scale of 0.9 scale the
					// cached bitmap by 1.2 and hand createIcon 1.08. An item outside the desktop
					// uses 1.0 and 0.9.
					if (dragItem.container == LauncherModel.CONTAINER_DESKTOP)
						scaleFactor *= SettingsPrefs.getDesktopIconScale(this.launcher);
					
					Bitmap originalBitmap = BitmapUtils.scaleBitmap(dragItem.getIcon(this.launcher.iconCache), scaleFactor);
	
					Bitmap newIconBitmap = IconUtils.createIcon(this.launcher, originalBitmap, this.forceRedraw,scaleFactor*SettingsPrefs.getIconScale(launcher));
					
					itemLayout.setCompoundDrawablesWithIntrinsicBounds(null, 
							new FastBitmapDrawable(newIconBitmap), null, null);
				}
			}
		}
	}
}
