package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.allapps.SectionStrategy;

/**
 * List layout of the all-apps list: one app per row, every letter under its own header.
 */
public final class ListSectionStrategy implements SectionStrategy
{
	@Override
	public final boolean startsNewSection(int appsInRun)
	{
		return true;
	}

	@Override
	public final int getAppSpan(int numColumns)
	{
		return numColumns;
	}
}
