/*
 * Decodes a row's icon bitmaps from another package's resources on a background thread, then sets
 * them into weakly held ImageViews on the UI thread. The constructor resolves that package's
 * Resources once and stores them on the shared IconSingleListItemView. doInBackground first blocks
 * on the view's lock while loading is paused. It then builds a map from icon id to bitmap, reusing
 * the view's weak-reference cache. onPostExecute pairs each weak view with the id at the same
 * index.
 */
package alpha.td.launchern.launcher.desktop;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.IconUtils;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

final class IconLoadTask extends AsyncTask
{
	final IconSingleListItemView itemView;
	int iconSize;

	@Override
	protected Object doInBackground(Object... args)
	{
		return loadBitmaps();
	}

	@Override
	protected void onPostExecute(Object o)
	{
		HashMap result = (HashMap) o;
		if (isCancelled())
		{
			result = null;
		}
		if (result != null && weakIconViews != null)
		{
			for (int i = 0; i < weakIconViews.size(); i++)
			{
				WeakReference r = (WeakReference) weakIconViews.get(i);
				if (r != null && r.get() != null)
				{
					ImageView iconView = (ImageView) r.get();
					Bitmap icon = null;
					// A view with no id at its index, or with no bitmap for that id, is disabled,
					// cleared and loses its click listener.
					if (i < iconIds.size())
					{
						icon = (Bitmap) result.get((String) iconIds.get(i));
					}

					if (iconView != null && icon != null)
					{
						iconView.setImageBitmap(icon);
						iconView.setEnabled(true);
					} else
					{
						iconView.setEnabled(false);
						iconView.setOnClickListener(null);
						iconView.setImageBitmap(null);
					}
				}
			}
		}
		super.onPostExecute(result);
	}

	ArrayList iconIds;
	ArrayList weakIconViews;
	String iconPackage;

	public IconLoadTask(IconSingleListItemView itemView, int iconSize, ArrayList iconIds, ArrayList weakIconViews,
			String iconPackage)
	{
		super();
		this.itemView = itemView;
		this.iconSize = iconSize;
		this.weakIconViews = weakIconViews;
		this.iconIds = iconIds;
		this.iconPackage = iconPackage;
		// Resources are fetched only when the item view has none, so tasks on one view share them;
		// an unknown package leaves them null, and every decode then yields null.
		if (itemView.iconResources == null)
		{
			final PackageManager pm = itemView.context.getPackageManager();
			try
			{
				itemView.iconResources = pm.getResourcesForApplication(this.iconPackage);
			} catch (PackageManager.NameNotFoundException ignored)
			{
			}
		}
	}

	private HashMap loadBitmaps()
	{
		synchronized (itemView.lock)
		{
			// Waits until loadingPaused is cleared and the lock is notified; cancellation is
			// rechecked after each wakeup, and an interrupt just loops.
			while (itemView.loadingPaused && !isCancelled())
			{
				try
				{
					itemView.lock.wait();
				} catch (InterruptedException ignored)
				{
				}
			}
		}
		if (iconIds == null || isCancelled())
		{
			return null;
		}

		int iconCount = iconIds.size();
		final HashMap result = new HashMap(iconCount);
		for (int i = 0; i < iconCount; i++)
		{
			String iconId = (String) iconIds.get(i);
			if (itemView.iconCache.get(iconId) != null)
			{
				Bitmap pic = (Bitmap) ((WeakReference) itemView.iconCache.get(iconId)).get();
				// A cached entry whose bitmap was collected or recycled is decoded again and the
				// cache is refreshed.
				if (pic == null || pic.isRecycled())
				{
					pic = decodeIcon(iconId);
					if (pic == null || pic.isRecycled())
					{
						// One undecodable icon aborts the whole batch: null is returned and
						// onPostExecute changes no view.
						itemView.iconCache.put(iconId, new WeakReference(null));
						return null;
					}
					itemView.iconCache.put(iconId, new WeakReference(pic));
					result.put(iconId, pic);
				} else
				{
					result.put(iconId, pic);
				}
			} else
			{
				Bitmap pic = decodeIcon(iconId);
				if (pic == null || pic.isRecycled())
				{
					itemView.iconCache.put(iconId, new WeakReference(null));
					return null;
				}
				itemView.iconCache.put(iconId, new WeakReference(pic));
				result.put(iconId, pic);
			}
		}
		return result;
	}

	private Bitmap decodeIcon(String item)
	{
		Bitmap result = null;
		try
		{
			if (itemView.iconResources != null)
			{
				if (item != null)
				{
					Resources r = itemView.context.getResources();
					r.getDimension(R.dimen.icon_padding);
					// Ids are decimal resource ids; a non-numeric id throws and is swallowed
					// below, and id 0 is skipped, both giving null.
					int id = Integer.parseInt(item);
					if (id != 0)
					{
						result = IconUtils.createIconBitmap(getIconDrawable(itemView.iconResources, id), itemView.context);
					}
				}
			}
		} catch (Exception | Error ignored)
		{
		}
		return result;
	}

	private Drawable getIconDrawable(Resources resources, int id)
	{
		Drawable result = null;
		try
		{
			int density = itemView.iconDensity;
			// getDrawableForDensity needs API 15; older versions use the default density.
			if (Build.VERSION.SDK_INT >= 15)
			{
				result = resources.getDrawableForDensity(id, density);
			} else
			{
				result = resources.getDrawable(id);
			}
		} catch (Resources.NotFoundException e)
		{
			result = null;
		}
		return result;
	}
}
