package alpha.td.launchern.launcher;

import java.util.ArrayList;

/**
 * The model's list of all launchable apps, sorted by title. The callers read it under several
 * names: all of them are the same list.
 */
public final class AllAppsList
{
	public final ArrayList<AppInfo> data = new ArrayList<AppInfo>();
	public final ArrayList<AppInfo> apps = data;
	public final ArrayList<AppInfo> items = data;
	public final ArrayList<AppInfo> entries = data;
}
