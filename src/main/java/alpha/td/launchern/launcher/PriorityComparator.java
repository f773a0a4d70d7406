package alpha.td.launchern.launcher;

import java.util.Comparator;

/**
 * Orders apps for the predicted-apps row: the most launched first, then by title (the order of
 * LauncherModel.sortByUsage).
 */
final class PriorityComparator implements Comparator<AppInfo>
{
	@Override
	public final int compare(AppInfo lhs, AppInfo rhs)
	{
		return LauncherModel.sortByUsage.compare(lhs, rhs);
	}
}
