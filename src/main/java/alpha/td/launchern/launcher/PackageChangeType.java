/*
 * Names the three kinds of package change: added, updated or removed.
 */
package alpha.td.launchern.launcher;

public enum PackageChangeType {
    Add,
    Update,
    Remove;
}
