/*
 * Callback interface for code that must react when a rectangle changes.
 */
package alpha.td.launchern.launcher;

import android.graphics.Rect;

public abstract interface RectChangeListener
{
  public abstract void onRectChanged(Rect paramRect);
}
