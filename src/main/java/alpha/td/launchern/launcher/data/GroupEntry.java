/*
 * Pairs a group id with a flattened component name for one groups_coms row.
 */
package alpha.td.launchern.launcher.data;

public final class GroupEntry
{
	public String groupId;
	public String componentName;

	public GroupEntry(String groupId, String componentName) {
		this.groupId = groupId;
		this.componentName = componentName;
	}
}
