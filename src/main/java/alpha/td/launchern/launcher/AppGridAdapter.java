/*
 * Arranges launcher items into fixed-width rows grouped under section titles and serves each row
 * as one list item, binding app icons, folder icons or blank slots into a recycled row view.
 * Callers set the grid with setGridSpec, add items with addItem or addItems, then call
 * rebuildSectionIndex. The section queries read the arrays that call builds, while sectionNames
 * and sectionStarts grow as items arrive. Positions in the list-adapter methods are row indices,
 * whereas getRowForPosition and getItemAt count individual items across rows.
 */
package alpha.td.launchern.launcher;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import alpha.td.launchern.launcher.list.BaseListAdapter;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppGridAdapter extends BaseListAdapter implements SectionNameProvider {
	/**
	 * Section titles in first-seen order, parallel to sectionStarts; a title is stored only once.
	 */
	private List sectionNames = new ArrayList();
	/**
	 * Array snapshots built by rebuildSectionIndex; they stay null until it runs, so the section
	 * lookups need that call first.
	 */
	private String[] sectionLabels;
	private List sectionStarts = new ArrayList();
	private Integer[] sectionPositions;
	private Map sectionIndexMap = new HashMap();
	/**
	 * Each entry is an ArrayList of ItemInfo holding at most gridSpec.appsPerRow items, and each
	 * entry is one list item.
	 */
	private ArrayList rows = new ArrayList();
	private int cellWidth;
	private int cellHeight;
	private boolean showTitles = false;
	DeviceProfile gridSpec;
	int columnCount;
	int rowCount;
	private Launcher launcher;
	private ViewGroup container;
	private int labelOffset = 0;
	private AppsCustomizePagedView pagedView;

	public AppGridAdapter(Launcher launcher, ViewGroup container) {
		this.launcher = launcher;
		this.container = container;
		this.pagedView = this.launcher.getAppsCustomizePagedView();
		showTitles = SettingsPrefs.getShowAppTitles(launcher);
	}

	/**
	 * An unseen title opens a new section on a new row; a known title puts the item in the last
	 * row, spilling into a new row once that row is full. With appsPerRow 4, a fifth item under
	 * one title starts a second row.
	 */
	public final void addItem(String title, ItemInfo appInfo) {
		// start a new section unless the title is already a known section
		if (rows.size() == 0 || !sectionNames.contains(title)) {
			sectionNames.add(title);
			ArrayList row = new ArrayList();
			row.add(appInfo);
			rows.add(row);
			// The row just added is the section's first row.
			sectionStarts.add(rows.size() - 1);
		} else {
			ArrayList row = (ArrayList) rows.get(rows.size() - 1);
			if (row.size() < gridSpec.appsPerRow) {
				row.add(appInfo);
			} else {
				row = new ArrayList();
				row.add(appInfo);
				rows.add(row);
			}
		}
	}

	/**
	 * Bulk form of addItem; an empty list adds nothing, not even a section title.
	 */
	public final void addItems(String title, ArrayList appInfosInOneRow) {
		if (appInfosInOneRow.size() > 0) {
			// start a new section unless the title is already a known section
			if (rows.size() == 0 || !sectionNames.contains(title)) {
				sectionNames.add(title);
				sectionStarts.add(rows.size());
				// Loops size / appsPerRow + 1 times so a partial last row is covered; with 8 items
				// and 4 per row the third pass collects nothing and the size check drops it.
				for (int i = 0; i < (appInfosInOneRow.size() / gridSpec.appsPerRow) + 1; i++) {
					ArrayList row = new ArrayList();
					for (int j = 0; j < gridSpec.appsPerRow; j++) {
						if (gridSpec.appsPerRow * i + j < appInfosInOneRow.size()) {
							row.add(appInfosInOneRow.get(gridSpec.appsPerRow * i + j));
						}
					}
					if (row.size() > 0) {
						rows.add(row);
					}
				}
			} else {
				// Known title: items go one at a time into the last row, opening a new row
				// whenever that one is full.
				for (int j = 0; j < appInfosInOneRow.size(); j++) {
					ItemInfo info = (ItemInfo) appInfosInOneRow.get(j);
					ArrayList row = (ArrayList) rows.get(rows.size() - 1);
					if (row.size() < gridSpec.appsPerRow) {
						row.add(info);
					} else {
						row = new ArrayList();
						row.add(info);
						rows.add(row);
					}
				}
			}
		}
	}

	/**
	 * Must run before any add or getView call, since those read gridSpec.appsPerRow.
	 */
	public final void setGridSpec(int columnCount, int rowCount, DeviceProfile grid) {
		this.columnCount = columnCount;
		this.rowCount = rowCount;
		gridSpec = grid;
		// A cell is never narrower than the icon itself.
		cellWidth = Math.max(gridSpec.iconSizePx, gridSpec.cellWidthPx);
		// Label scale is capped at 1, so only smaller labels shrink the label part; the icon part
		// adds 10 percent, e.g. a 48 px icon contributes 52.8 before the int cast.
		cellHeight = (int) (launcher.getResources().getInteger(2131492922) * Math.min(1.0f, SettingsPrefs.getLabelScale(launcher)) + (gridSpec.iconSizePx * 1.1));
		// Distance between the icon drawable's right edge and the cell width, kept non-negative by
		// abs.
		labelOffset = Math.abs(IconUtils.createIconDrawable(launcher, (Bitmap) null, 2).getBounds().right - cellWidth);
		if (launcher.getResources().getInteger(2131492910) == 4) {
			labelOffset /= 2;
		}
	}

	@Override
	public final int getCount() {
		return rows.size();
	}

	@Override
	public final Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Fresh row: inflate the row layout and add appsPerRow icons with ids 1000 + i, the ids
		// later used to find each column.
		if (v == null) {
			v = launcher.getLayoutInflater().inflate(2130968638, null);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
			layoutParams.weight = 1.0f;
			for (int i = 0; i < gridSpec.appsPerRow; i++) {
				PagedViewIcon icon = (PagedViewIcon) launcher.getLayoutInflater()
						.inflate(2130968621, null);
				icon.setId(1000 + i);
				((ViewGroup) v).addView(icon, layoutParams);
			}
		}
		ArrayList row = (ArrayList) rows.get(position);
		// instance and bind for each column
		for (int i = 0; i < gridSpec.appsPerRow; i++) {
			View appView = v.findViewById(1000 + i);
			if (i < row.size()) {
				ItemInfo itemInfo = (ItemInfo) row.get(i);
				if (itemInfo instanceof AppInfo) {
					// A recycled row may hold a FolderIcon in this slot; it is replaced by a new
					// PagedViewIcon with the same id, inserted at child index i + 1 so the column
					// keeps its place.
					if (appView instanceof PagedViewIcon) {
						((PagedViewIcon) appView).applyFromAppInfo((AppInfo) itemInfo, pagedView);
					} else {
						((ViewGroup) v).removeView(appView);

						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								cellWidth, cellHeight);
						layoutParams.weight = 1.0f;
						appView = launcher.getLayoutInflater().inflate(2130968621, null);

						appView.setId(1000 + i);
						((ViewGroup) v).addView(appView, i + 1, layoutParams);

						((PagedViewIcon) appView).applyFromAppInfo((AppInfo) itemInfo, pagedView);
					}

					appView.setOnClickListener(pagedView);
				} else {
					((ViewGroup) v).removeView(appView);

					// Any item that is not an AppInfo is cast to FolderInfo, and the slot view is
					// always replaced by a new FolderIcon, even when it already held one.
					FolderIcon appIcon = FolderIcon.createFromInfo(launcher,
							null,
							(FolderInfo) itemInfo);
					FolderIcon.placeholder();
					appIcon.setIconVisible(true);

					// specify LinearLayout param with weight
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							cellWidth, cellHeight);
					layoutParams.weight = 1.0f;
					appIcon.setId(1000 + i);
					// The folder-icon setting decides final visibility, overriding the true set
					// just above.
					appIcon.setIconVisible(SettingsPrefs.isFolderIconVisible(launcher));
					((ViewGroup) v).addView(appIcon, i + 1, layoutParams);
					appView = appIcon;
				}
				// In the NEWWIDGETS tab the long-click listener is left untouched.
				if (!TextUtils.equals(pagedView.currentTabTag, "NEWWIDGETS")) {
					appView.setOnLongClickListener(pagedView);
				}
				appView.setOnTouchListener(pagedView);
				appView.setOnKeyListener(pagedView);

			} else {
				// Unused columns show a blank AppInfo and lose their listeners, so a recycled row
				// keeps no handlers from the row it last showed.
				if (appView instanceof PagedViewIcon) {
					((PagedViewIcon) appView).applyFromAppInfo(new AppInfo(), pagedView);
				} else {
					((ViewGroup) v).removeView(appView);

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							cellWidth, cellHeight);
					layoutParams.weight = 1.0f;
					appView = launcher.getLayoutInflater().inflate(2130968621, null);

					appView.setId(1000 + i);
					((ViewGroup) v).addView(appView, i + 1, layoutParams);

					((PagedViewIcon) appView).applyFromAppInfo(new AppInfo(), pagedView);
				}

				appView.setOnClickListener(null);
				if (!TextUtils.equals(pagedView.currentTabTag, "NEWWIDGETS")) {
					appView.setOnLongClickListener(null);
				}
				appView.setOnTouchListener(null);
				appView.setOnKeyListener(null);
			}
		}
		TextView titleLabel = (TextView) v.findViewById(2131558473);
		// The title label takes 70 percent of the grid cell width and the icon's height.
		titleLabel.setWidth((int) (0.7 * gridSpec.cellWidthPx));
		titleLabel.setHeight(gridSpec.iconSizePx);

		if (Launcher.useAlternateTextColor) {
			titleLabel.setTextColor(launcher.getResources().getColor(2131361933));
		}
		bindSectionTitle(titleLabel, position);

		return v;
	}

	@Override
	public final Object[] getSections() {
		return sectionLabels;
	}

	@Override
	public final int getPositionForSection(int sectionIdx) {
		if (sectionIdx >= 0 && sectionIdx < sectionPositions.length) {
			return sectionPositions[sectionIdx];
		}
		return 1;
	}

	@Override
	public final int getSectionForPosition(int position) {
		int sectionIdx = -1;
		if (position >= 0 && position < rows.size()) {
			// Section starts are ascending, so binarySearch finds an exact start or a negative
			// insertion point that -idx - 2 turns into the preceding section. With starts [0, 3,
			// 7], position 5 gives -3 and then section 1.
			sectionIdx = Arrays.binarySearch(sectionPositions, Integer.valueOf(position));
			if (sectionIdx < 0)
				sectionIdx = -sectionIdx - 2;
		}
		return sectionIdx;
	}

	/**
	 * Call after all items are added: copies names and start rows into arrays for the section
	 * queries, then hands this adapter to updateSections.
	 */
	public final void rebuildSectionIndex() {
		// section labels
		sectionLabels = new String[sectionNames.size()];
		for (int i = 0; i < sectionNames.size(); i++) {
			sectionLabels[i] = (String) sectionNames.get(i);
		}
		// first row of each section
		sectionPositions = new Integer[sectionStarts.size()];
		for (int i = 0; i < sectionStarts.size(); i++) {
			sectionPositions[i] = (Integer) sectionStarts.get(i);
		}
		updateSections(this);
	}

	/**
	 * Returns the first row of the named section, or -1 for an unknown name because indexOf yields
	 * -1.
	 */
	public final int getSectionStart(String sectionName) {
		int startPosition = 0;
		if (sectionNames != null) {
			startPosition = sectionNames.indexOf(sectionName);
		}
		if (startPosition >= 0 && startPosition < sectionPositions.length) {
			return sectionPositions[startPosition];
		}
		return -1;
	}

	/**
	 * Maps a flat item index, counted across rows, to the row holding it. With rows of 4 and 2
	 * items, index 5 is in row 1; past the last item the total item count comes back instead.
	 */
	public final int getRowForPosition(int position) {
		int curPos = 0;
		if (rows.size() > 0) {
			for (int i = 0; i < rows.size(); i++) {
				ArrayList row = (ArrayList) rows.get(i);
				for (int j = 0; j < row.size(); j++) {
					if (position == curPos) {
						return i;
					}
					curPos++;
				}
			}
		}
		return curPos;
	}

	/**
	 * Same flat walk as getRowForPosition, but returns the item itself, or null when there are no
	 * rows or the index is past the end.
	 */
	public final Object getItemAt(int position) {
		if (rows.size() > 0) {
			int curPos = 0;
			for (int i = 0; i < rows.size(); i++) {
				ArrayList row = (ArrayList) rows.get(i);
				for (int j = 0; j < row.size(); j++) {
					if (position == curPos) {
						return row.get(j);
					}
					curPos++;
				}
			}
		}
		return null;
	}

	@Override
	public final String getSectionName(int position) {
		// A position belongs to section i when it lies between start i inclusive and start i + 1
		// exclusive; the last section runs to the final row. With starts [0, 3, 7] and 9 rows,
		// position 8 is section 2 and position 9 gives null.
		int sectionIdx = -1;
		if (sectionPositions != null && sectionPositions.length > 0) {
			for (int i = 0; i < sectionPositions.length - 1; i++) {
				if (position >= sectionPositions[i] && position < sectionPositions[i + 1]) {
					sectionIdx = i;
					break;
				}
			}
			if (sectionIdx < 0 && position >= sectionPositions[sectionPositions.length - 1]
					&& position < rows.size()) {
				sectionIdx = sectionPositions.length - 1;
			}
		}
		if (sectionIdx < 0 || sectionIdx >= sectionLabels.length) {
			return null;
		}
		return sectionLabels[sectionIdx];
	}
}
