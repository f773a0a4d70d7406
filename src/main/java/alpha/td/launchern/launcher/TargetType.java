package alpha.td.launchern.launcher;

/**
 * Where an item being edited was picked up: the workspace or the apps drawer.
 */
public enum TargetType {
	WORKSPACE,
	APPS_CUSTOMIZE
}
