package alpha.td.launchern.launcher;

/**
 * One row of the drawer group manager. It is read from the four ';'-separated fields of a group in
 * SettingsPrefs.getGroupsConfig: name (tab tag and GroupDatabase group id), label (tab title),
 * enabled flag and editable flag. Built-in groups are not editable.
 */
final class AppGroup {
	String name;
	String label;
	/** 1 = the group's tab is shown, 0 = hidden. */
	int checkState;
	boolean editable;

	AppGroup(String name, String label, int checkState, boolean editable) {
		this.name = name;
		this.label = label;
		this.checkState = checkState;
		this.editable = editable;
	}
}
