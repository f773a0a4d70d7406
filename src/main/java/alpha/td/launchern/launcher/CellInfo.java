/*
 * Holds one cell's view, id, grid position and span. x and y start at -1, and toString prints the
 * view's class with x and y.
 */
package alpha.td.launchern.launcher;

import android.view.View;

final class CellInfo {
    long id;
    View view;
    int x;
    int y;
    int spanX;
    int spanY;

    CellInfo() {
        x = -1;
        y = -1;
    }

    @Override
    public final String toString() {
         return "Cell[view=" + (view == null ? "null" : view.getClass()) + ", x=" + x + ", y=" + y + "]";
    }
}
