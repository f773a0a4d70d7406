package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.allapps.SectionStrategy;

/**
 * Grid layout of the all-apps list: one app per cell. Letters with few apps share a header, so
 * the grid is not broken into many short rows: a new header starts only once the run under the
 * current one holds at least minAppsPerSection apps.
 */
public final class GridSectionStrategy implements SectionStrategy
{
	private final int minAppsPerSection;

	public GridSectionStrategy(int minAppsPerSection)
	{
		this.minAppsPerSection = minAppsPerSection;
	}

	@Override
	public final boolean startsNewSection(int appsInRun)
	{
		return appsInRun >= minAppsPerSection;
	}

	@Override
	public final int getAppSpan(int numColumns)
	{
		return 1;
	}
}
