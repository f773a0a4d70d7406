/*
 * Copies another launcher's home layout into this app's settings provider. readFavorites turns the
 * source's favorites cursor into FavoriteRow objects. readScreens loads the source's screen ranks,
 * or buildScreenRows derives them from the rows. saveToProvider then replaces this app's favorites
 * and screens tables. The rows and screenRows lists are instance state, so the read calls must
 * come before saveToProvider.
 */
package alpha.td.launchern.launcher.importer;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LauncherLayoutCopier
{
	/**
	 * saveToProvider deletes through the notify=true URIs and inserts each row through the
	 * notify=false ones.
	 */
	public static final Uri workspaceScreensNotifyUri = Uri.parse("content://alpha.td.launchern.settings/workspaceScreens?notify=true");
	public static final Uri workspaceScreensSilentUri = Uri.parse("content://alpha.td.launchern.settings/workspaceScreens?notify=false");
	public static final Uri favoritesNotifyUri = Uri.parse("content://alpha.td.launchern.settings/favorites?notify=true");
	public static final Uri favoritesSilentUri = Uri.parse("content://alpha.td.launchern.settings/favorites?notify=false");

	/**
	 * Column names used both to read the source cursor and, through each row's copier, to write
	 * this app's tables.
	 */
	private String idColumn = "_id";
	private String itemTypeColumn = "itemType";
	private String containerColumn = "container";
	private String screenColumn = "screen";

	private String cellXColumn = "cellX";
	private String cellYColumn = "cellY";
	private String spanXColumn = "spanX";
	private String spanYColumn = "spanY";

	private String titleColumn = "title";
	private String intentColumn = "intent";

	private String iconTypeColumn = "iconType";
	private String iconPackageColumn = "iconPackage";
	private String iconResourceColumn = "iconResource";
	private String iconColumn = "icon";

	private String hotseatRankColumn = "hotseatRank";

	private List rows = new ArrayList();
	private List screenRows = new ArrayList();

	public final void readFavorites(Context para, Cursor src, LauncherSource launcher)
	{
		if (src != null)
		{
			// Required columns throw before the try, so a missing one propagates to importFrom.
			// The cursor is closed before it propagates.
			int iIdColumn = columnOrClose(src, idColumn);
			int iIntentColumn = columnOrClose(src, intentColumn);
			int iTitleColumn = columnOrClose(src, titleColumn);
			int iIconTypeColumn = columnOrClose(src, iconTypeColumn);
			int iIconColumn = columnOrClose(src, iconColumn);
			int iIconPackageColumn = columnOrClose(src, iconPackageColumn);
			int iIconResourceColumn = columnOrClose(src, iconResourceColumn);
			int iContainerColumn = columnOrClose(src, containerColumn);
			int iItemTypeColumn = columnOrClose(src, itemTypeColumn);
			int iScreenColumn = columnOrClose(src, screenColumn);

			int iCellX = columnOrClose(src, cellXColumn);
			int iCellY = columnOrClose(src, cellYColumn);
			int iSpanX = columnOrClose(src, spanXColumn);
			int iSpanY = columnOrClose(src, spanYColumn);

			// Optional column; -1 means the source lacks it.
			int iHotseatRankColumn = src.getColumnIndex(hotseatRankColumn);

			// A read error ends the loop silently and keeps the rows gathered so far; the finally
			// closes the cursor in every case.
			try
			{
				this.rows.clear();
				while (src.moveToNext())
				{
					FavoriteRow row = new FavoriteRow(this, (byte) 0);

					row.cellX = src.getInt(iCellX);
					row.cellY = src.getInt(iCellY);

					row.container = src.getInt(iContainerColumn);

					row.icon = src.getBlob(iIconColumn);

					row.iconPackage = src.getString(iIconPackageColumn);
					row.iconResource = src.getString(iIconResourceColumn);
					row.iconType = src.getInt(iIconTypeColumn);

					row.id = src.getLong(iIdColumn);

					row.intent = src.getString(iIntentColumn);
					row.itemType = src.getInt(iItemTypeColumn);
					// The stored type becomes 0 when the intent's component resolves to an
					// installed activity.
					row.itemType = resolveItemType(para, row.itemType, row.intent);

					row.spanX = src.getInt(iSpanX);
					row.spanY = src.getInt(iSpanY);

					row.title = src.getString(iTitleColumn);

					// Items in container -101 take their screen value from hotseatRank when the
					// source has that column.
					if (iHotseatRankColumn != -1 && row.container == -101)
					{
						row.screen = src.getInt(iHotseatRankColumn);
					} else
					{
						row.screen = src.getInt(iScreenColumn);
					}

					// For AdwLauncherSource, container -200 items move to -101: cellY -1 becomes 0
					// and cellX shifts up one, with 5 wrapping to 0; e.g. cellX 1 becomes 2 and is
					// then dropped below, and 4 becomes 0.
					if (launcher instanceof AdwLauncherSource && row.container == -200)
					{
						row.container = -101;
						if (row.cellY == -1)
						{
							row.cellY = 0;
						}
						row.cellX++;
						if (row.cellX == 5)
						{
							row.cellX = 0;
						}
						if (row.screen == -1 && row.cellX != -1)
						{
							row.screen = row.cellX;
						}
					}

					// Container -101 items at cellX 2 are never saved.
					if (row.container == -101 && row.cellX == 2)
					{
						continue;
					}
					this.rows.add(row);
				}
			} catch (Exception ignored)
			{
			} finally
			{
				src.close();
			}
		}
	}

	/**
	 * Closes the cursor before rethrowing a missing-column error, since readFavorites' finally has
	 * not been entered yet.
	 */
	private static int columnOrClose(Cursor src, String name)
	{
		try
		{
			return src.getColumnIndexOrThrow(name);
		} catch (RuntimeException e)
		{
			src.close();
			throw e;
		}
	}

	/**
	 * Returns 0 when the intent parses, names a component and matches at least one activity;
	 * otherwise, including when parsing throws, the given type is kept.
	 */
	private static int resolveItemType(Context context, int index, String intentStr)
	{
		int type = index;
		try
		{
			Intent intent = Intent.parseUri(intentStr, 0);
			if (intent.getComponent() != null)
			{
				PackageManager pm = context.getPackageManager();
				List list = pm.queryIntentActivities(intent, 0);
				if (list.size() > 0)
				{
					type = 0;
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return type;
	}

	/**
	 * screenRows is cleared first, so a missing _id or screenRank column leaves it empty; errors
	 * are swallowed and the cursor is always closed.
	 */
	public final void readScreens(Cursor src)
	{
		if (src != null)
		{
			try
			{
				this.screenRows.clear();
				int idColumn = src.getColumnIndexOrThrow("_id");
				int screenRankColumn = src.getColumnIndexOrThrow("screenRank");
				while (src.moveToNext())
				{
					ScreenRankRow row = new ScreenRankRow(this, (byte) 0);
					row.id = src.getLong(idColumn);
					row.rank = src.getInt(screenRankColumn);
					this.screenRows.add(row);
				}
			} catch (Exception ignored)
			{
			} finally
			{
				src.close();
			}
		}
	}

	/**
	 * Each distinct container -100 screen, in first-seen order, gets the next rank; e.g. screens
	 * 3, 1, 3, 0 give ids 3, 1, 0 with ranks 0, 1, 2. Empty rows leave screenRows as it was.
	 */
	public final void buildScreenRows()
	{
		if (this.rows.size() > 0)
		{
			List screens = new ArrayList();
			this.screenRows.clear();

			Iterator rIter = this.rows.iterator();
			while (rIter.hasNext())
			{
				FavoriteRow row = (FavoriteRow) rIter.next();
				if (row.container == -100)
				{
					if (!screens.contains(Integer.valueOf(row.screen)))
					{
						screens.add(Integer.valueOf(row.screen));
					}
				}
			}

			int screensCount = screens.size();
			for (int i = 0; i < screensCount; i++)
			{
				long screen = ((Integer) screens.get(i)).intValue();

				ScreenRankRow row = new ScreenRankRow(this, (byte) 0);
				row.id = screen;
				row.rank = i;
				this.screenRows.add(row);
			}
		}
	}

	/**
	 * An empty list leaves its matching table untouched; otherwise that table is cleared before
	 * the inserts.
	 */
	public final void saveToProvider(Context context, ContentResolver cr)
	{
		if (this.rows.size() > 0)
		{
			cr.delete(favoritesNotifyUri, null, null);
			Iterator rIter = this.rows.iterator();
			while (rIter.hasNext())
			{
				FavoriteRow row = (FavoriteRow) rIter.next();

				ContentValues insertRow = new ContentValues();
				insertRow.put(row.copier.idColumn, Long.valueOf(row.id));
				insertRow.put(row.copier.itemTypeColumn, Integer.valueOf(row.itemType));
				insertRow.put(row.copier.containerColumn, Integer.valueOf(row.container));
				// Container -100 screens are stored one higher, e.g. screen 0 is saved as 1, and
				// the row itself is changed, so a second save shifts again.
				if (row.container == -100)
				{
					row.screen++;
				}
				insertRow.put(row.copier.screenColumn, Integer.valueOf(row.screen));
				insertRow.put(row.copier.cellXColumn, Integer.valueOf(row.cellX));
				insertRow.put(row.copier.cellYColumn, Integer.valueOf(row.cellY));
				insertRow.put(row.copier.spanXColumn, Integer.valueOf(row.spanX));
				insertRow.put(row.copier.spanYColumn, Integer.valueOf(row.spanY));
				if (row.title != null)
				{
					insertRow.put(row.copier.titleColumn, row.title);
				}
				if (row.intent != null)
				{
					insertRow.put(row.copier.intentColumn, row.intent);
				}
				insertRow.put(row.copier.iconTypeColumn, Integer.valueOf(row.iconType));
				if (row.iconPackage != null)
				{
					insertRow.put(row.copier.iconPackageColumn, row.iconPackage);
				}
				if (row.iconResource != null)
				{
					insertRow.put(row.copier.iconResourceColumn, row.iconResource);
				}
				// The icon blob is put even when it is null, unlike the string columns.
				insertRow.put(row.copier.iconColumn, row.icon);
				cr.insert(favoritesSilentUri, insertRow);
				// PUSH TO PROVIDER!!!!!
			}
			SharedPreferences.Editor prefs = context.getSharedPreferences("alpha.td.launchern.prefs", Context.MODE_PRIVATE).edit();
			prefs.putBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", true);
			prefs.commit();
		}

		if (this.screenRows.size() > 0)
		{
			cr.delete(workspaceScreensNotifyUri, null, null);
			Iterator sIter = this.screenRows.iterator();
			while (sIter.hasNext())
			{
				ScreenRankRow row = (ScreenRankRow) sIter.next();
				ContentValues insertRow = new ContentValues();
				insertRow.put("_id", Long.valueOf(row.id));
				insertRow.put("screenRank", Integer.valueOf(row.rank));
				// PUSH TO PROVIDER
				cr.insert(workspaceScreensSilentUri, insertRow);
			}
		}
	}

}
