package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.data.FontHelper;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

/**
 * Grid and icon metrics, computed once from the display and the settings. Sizes named ...Px and
 * the paddings are pixels, text sizes are sp. The home screen page is numColumns x numRows cells;
 * columns x rows (the same as drawerCountX x drawerCountY) is a drawer page.
 */
public class DeviceProfile
{
	private static final int DEFAULT_COLUMNS = 4;
	private static final int DEFAULT_ROWS = 5;

	// Home screen page, in cells; width and height repeat them.
	public int numColumns;
	public int numRows;
	public int numLandscapeColumns;
	public int numLandscapeRows;
	public float width;
	public float height;

	public int cellWidthPx;
	public int cellHeightPx;
	public float cellHeight;
	public int edgePadding;

	public int iconSizePx;
	public float iconSize;
	public int folderIconSize;
	public int iconTopMargin;
	public float labelTextSize;
	// 0 when the home screen labels are hidden.
	public float iconTextSize;
	public Typeface titleTypeface;
	public int titleTypefaceStyle;

	// Drawer.
	public int columns;
	public int rows;
	public int drawerCountX;
	public int drawerCountY;
	public int drawerLandscapeCountX;
	public int drawerLandscapeCountY;
	public Point portraitGrid;
	public Point landscapeGrid;
	public Point activeGrid;
	public boolean hasGridSwitch;
	public int allAppsColumnCount;
	public int allAppsRowCount;
	public int allAppsCellCount;
	public int appsPerRow;
	public boolean preferListLayout;
	public int bubbleSize;

	public DeviceProfile(Context context)
	{
		Resources res = context.getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		// Portrait sizes, whatever the current orientation.
		int widthPx = Math.min(metrics.widthPixels, metrics.heightPixels);
		int heightPx = Math.max(metrics.widthPixels, metrics.heightPixels);

		numColumns = DEFAULT_COLUMNS;
		numRows = DEFAULT_ROWS;
		// The page turned on its side.
		numLandscapeColumns = numRows;
		numLandscapeRows = numColumns;
		width = numColumns;
		height = numRows;

		iconSizePx = res.getDimensionPixelSize(R.dimen.app_icon_size);
		iconSize = iconSizePx;
		folderIconSize = iconSizePx;
		labelTextSize = 13f;
		iconTextSize = SettingsPrefs.isDesktopLabelHidden(context) ? 0f : labelTextSize * SettingsPrefs.getDesktopLabelScale(context);
		titleTypeface = FontHelper.getTypeface(context);
		titleTypefaceStyle = FontHelper.getTypefaceStyle(context);

		// The page shares the screen with the status bar, the search bar and the dock.
		edgePadding = DimenUtil.toPixels(8, metrics);
		int statusBarPx = DimenUtil.toPixels(24, metrics);
		int searchBarPx = DimenUtil.toPixels(48, metrics);
		int dockPx = iconSizePx + 2 * edgePadding;
		cellWidthPx = (widthPx - 2 * edgePadding) / numColumns;
		cellHeightPx = (heightPx - statusBarPx - searchBarPx - dockPx - 2 * edgePadding) / numRows;
		cellHeight = cellHeightPx;
		int labelPx = (int) Math.ceil(getTextSize() * metrics.scaledDensity * 1.2f);
		iconTopMargin = Math.max(0, (cellHeightPx - iconSizePx - labelPx) / 2);

		readDrawerGrid(context);
		bubbleSize = DimenUtil.toPixels(56, metrics);
	}

	/**
	 * The drawer's grid and layout as the settings give them; a start reads them, and so does the
	 * launcher when a setting changed.
	 */
	void readDrawerGrid(Context context)
	{
		columns = SettingsPrefs.getPortraitWidth(context);
		rows = SettingsPrefs.getPortraitHeight(context);
		drawerCountX = columns;
		drawerCountY = rows;
		drawerLandscapeCountX = SettingsPrefs.getLandscapeWidth(context);
		drawerLandscapeCountY = SettingsPrefs.getLandscapeHeight(context);
		portraitGrid = new Point(drawerCountX, drawerCountY);
		landscapeGrid = new Point(drawerLandscapeCountX, drawerLandscapeCountY);
		activeGrid = portraitGrid;
		hasGridSwitch = !portraitGrid.equals(landscapeGrid);
		allAppsColumnCount = columns;
		allAppsRowCount = rows;
		allAppsCellCount = columns * rows;
		appsPerRow = columns;
		preferListLayout = "List".equals(SettingsPrefs.getIconLayout(context));
	}

	/**
	 * The label text size in sp, also when the home screen labels are hidden.
	 */
	public float getTextSize()
	{
		return iconTextSize > 0f ? iconTextSize : labelTextSize;
	}
}
