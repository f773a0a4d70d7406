/*
 * Holds two drawable resource ids as package-visible int fields.
 */
package alpha.td.launchern.launcher;

public final class IconResourceIds
{
  int firstIconRes = 2130838311;
  int secondIconRes = 2130838310;
}
