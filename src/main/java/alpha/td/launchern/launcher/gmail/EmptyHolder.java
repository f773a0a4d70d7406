/*
 * A final class with no fields or methods.
 */
package alpha.td.launchern.launcher.gmail;

public final class EmptyHolder
{
}
