/*
 * Mutable record for one cached icon: bitmap, label, loaded flag, and a subtitle that starts
 * empty.
 */
package alpha.td.launchern.launcher;

import android.graphics.Bitmap;

final class IconCacheEntry
{
  public Bitmap bitmap;
  public CharSequence label;
  public boolean loaded;
  public CharSequence subtitle = "";

  private IconCacheEntry()
  {
  }

  IconCacheEntry(byte paramByte)
  {
    this();
  }
}
