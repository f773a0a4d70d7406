/*
 * Holder for a shortcut's name, launch intent and base intent, set at construction; icon and icon
 * resource are left for callers to set.
 */
package alpha.td.launchern.launcher;

import android.content.Intent;
import android.graphics.Bitmap;

final class ShortcutData
{
  String name;
  Bitmap icon;
  Intent launchIntent;
  Intent baseIntent;
  Intent.ShortcutIconResource shortcutIconResource;

  public ShortcutData(Intent paramIntent1, String paramString, Intent paramIntent2)
  {
    launchIntent = paramIntent1;
    name = paramString;
    baseIntent = paramIntent2;
  }
}
