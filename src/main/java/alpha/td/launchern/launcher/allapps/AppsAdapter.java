package alpha.td.launchern.launcher.allapps;

import alpha.td.launchern.indexer.LetterIndexer;
import alpha.td.launchern.launcher.AppInfo;
import alpha.td.launchern.launcher.FolderInfo;
import alpha.td.launchern.launcher.ItemInfo;
import alpha.td.launchern.launcher.Launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the all-apps list: first the predicted apps (one row, predictionCount wide), then the
 * folders and apps in the order given. The items are grouped under letter headers (folders under
 * none); the SectionStrategy decides when a letter gets a header of its own and how many columns an
 * app takes. In a grid, a header run that ends inside a row is closed by a spacer, so the next run
 * starts a new row under its header.
 */
public class AppsAdapter
{
	/** An app of the predicted row. */
	public static final int TYPE_PREDICTION = 0;
	/** A folder or app of the list. */
	public static final int TYPE_ICON = 1;
	/** The rest of a row after a header run that ends inside it. */
	public static final int TYPE_SPACER = 2;

	/** One row entry of the list. */
	public static final class AdapterItem
	{
		public final int viewType;
		/** The FolderInfo or AppInfo shown, null for a spacer. */
		public final ItemInfo item;
		/** Columns taken. */
		public final int span;
		/** The header letter ("" for folders) and whether this item is the first under it. */
		public final String sectionName;
		public final boolean sectionStart;
		/** Whether the item is in the first row of its header run. */
		public final boolean firstRowOfSection;
		/** Index among the folders and apps (not the predictions), -1 for the others. */
		public final int appIndex;

		AdapterItem(int viewType, ItemInfo item, int span, String sectionName, boolean sectionStart,
				boolean firstRowOfSection, int appIndex)
		{
			this.viewType = viewType;
			this.item = item;
			this.span = span;
			this.sectionName = sectionName;
			this.sectionStart = sectionStart;
			this.firstRowOfSection = firstRowOfSection;
			this.appIndex = appIndex;
		}
	}

	private AppsSectionAdapter sectionAdapter;
	private final ArrayList<ItemInfo> apps = new ArrayList<ItemInfo>();
	private final ArrayList<AppInfo> predictedApps = new ArrayList<AppInfo>();
	private final ArrayList<AdapterItem> adapterItems = new ArrayList<AdapterItem>();
	/** Adapter position of each folder or app, by appIndex. */
	private final ArrayList<Integer> appPositions = new ArrayList<Integer>();
	private int numColumns = 1;
	private int numRows;
	private SectionStrategy sectionStrategy;
	private int predictionCount;

	/**
	 * The list of the launcher's drawer; the items come through setApps and setPredictedApps.
	 */
	public AppsAdapter(Launcher launcher)
	{
	}

	public void setSectionAdapter(AppsSectionAdapter adapter)
	{
		this.sectionAdapter = adapter;
	}

	/**
	 * Columns and rows of one screen of the list, and the header rules.
	 */
	public void setGridLayout(int columns, int rows, SectionStrategy strategy)
	{
		this.numColumns = Math.max(1, columns);
		this.numRows = rows;
		this.sectionStrategy = strategy;
		rebuild();
	}

	/**
	 * How many predicted apps the first row shows (at most one row).
	 */
	public void setPredictionCount(int count)
	{
		if (count != predictionCount)
		{
			predictionCount = count;
			rebuild();
		}
	}

	/**
	 * The folders and apps (FolderInfo and AppInfo), in the order shown.
	 */
	public void setApps(List items)
	{
		apps.clear();
		for (Object item : items)
		{
			if (item instanceof ItemInfo)
			{
				apps.add((ItemInfo) item);
			}
		}
		rebuild();
	}

	public void setPredictedApps(ArrayList<AppInfo> predicted)
	{
		predictedApps.clear();
		if (predicted != null)
		{
			predictedApps.addAll(predicted);
		}
		rebuild();
	}

	public List<AdapterItem> getAdapterItems()
	{
		return adapterItems;
	}

	public int getNumColumns()
	{
		return numColumns;
	}

	/** Rows of apps in one screen of the list, 0 when not known. */
	public int getNumRows()
	{
		return numRows;
	}

	/** Number of folders and apps listed. */
	public int getAppCount()
	{
		return apps.size();
	}

	/**
	 * Adapter position of the appIndex-th folder or app, clamped to the list; -1 for an empty
	 * list.
	 */
	public int getAdapterPosition(int appIndex)
	{
		if (appPositions.isEmpty())
		{
			return adapterItems.isEmpty() ? -1 : 0;
		}
		int index = Math.max(0, Math.min(appIndex, appPositions.size() - 1));
		return appPositions.get(index);
	}

	private void rebuild()
	{
		adapterItems.clear();
		appPositions.clear();
		int predictions = Math.min(Math.min(predictionCount, numColumns), predictedApps.size());
		for (int i = 0; i < predictions; i++)
		{
			adapterItems.add(new AdapterItem(TYPE_PREDICTION, predictedApps.get(i), 1, "", false, false, -1));
		}
		if (predictions > 0 && predictions < numColumns)
		{
			adapterItems.add(new AdapterItem(TYPE_SPACER, null, numColumns - predictions, "", false, false, -1));
		}

		int appSpan = sectionStrategy != null ? Math.max(1, Math.min(numColumns, sectionStrategy.getAppSpan(numColumns))) : 1;
		LetterIndexer indexer = LetterIndexer.getInstance();
		String headerName = null;
		String lastLetter = null;
		int appsInRun = 0;
		int column = 0;
		int runRow = 0;
		int row = 0;
		for (int i = 0; i < apps.size(); i++)
		{
			ItemInfo item = apps.get(i);
			String letter = item instanceof FolderInfo ? ""
					: indexer.getLetter(item.title == null ? "" : item.title.toString());
			boolean start = false;
			if (headerName == null)
			{
				start = true;
			}
			else if (!letter.equals(lastLetter))
			{
				// Folders and apps never share a header.
				boolean kindChanged = letter.length() == 0 || lastLetter.length() == 0;
				start = kindChanged || sectionStrategy == null || sectionStrategy.startsNewSection(appsInRun);
			}
			if (start)
			{
				if (column > 0)
				{
					adapterItems.add(new AdapterItem(TYPE_SPACER, null, numColumns - column, headerName, false, false, -1));
					column = 0;
					row++;
				}
				headerName = letter;
				appsInRun = 0;
				runRow = row;
			}
			if (column + appSpan > numColumns)
			{
				column = 0;
				row++;
			}
			appPositions.add(adapterItems.size());
			adapterItems.add(new AdapterItem(TYPE_ICON, item, appSpan, headerName, start, row == runRow, i));
			lastLetter = letter;
			appsInRun++;
			column += appSpan;
			if (column >= numColumns)
			{
				column = 0;
				row++;
			}
		}
		if (sectionAdapter != null)
		{
			sectionAdapter.notifyDataSetChanged();
		}
	}
}
