/*
 * Orders folder items by row-major position, cellX + cellY * columns. With 4 columns, cell (1,2)
 * ranks 9, ahead of cell (0,3) at 12.
 */
package alpha.td.launchern.launcher;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator
{
  final Folder folder;
  int columns;
  ItemPositionComparator(Folder folder, int columns)
  {
    this.folder = folder;
    this.columns = columns;
  }

  @Override
  public final int compare(Object pv1, Object pv2)
  {
    DragItem vx1 = (DragItem)pv1;
    DragItem vx2 = (DragItem)pv2;
    int x1 = vx1.cellX + vx1.cellY * columns;
    int x2 = vx2.cellX + vx2.cellY * columns;
    return x1 - x2;
  }
}
