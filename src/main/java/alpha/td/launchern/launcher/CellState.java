package alpha.td.launchern.launcher;

/**
 * One item's cell and span in a CellLayout, as a reorder works them out. LayoutSnapshot keeps two
 * of these per view: the working state and its backup.
 */
final class CellState {
    final CellLayout layout;
    int cellX = -1;
    int cellY = -1;
    int spanX = 1;
    int spanY = 1;

    CellState(CellLayout cellLayout) {
        this.layout = cellLayout;
    }

    /**
     * Copies this state into target.
     */
    final void copy(CellState target) {
        target.cellX = this.cellX;
        target.cellY = this.cellY;
        target.spanX = this.spanX;
        target.spanY = this.spanY;
    }

    /**
     * Whether this area and the given one share a cell.
     */
    final boolean intersects(int x, int y, int sx, int sy) {
        return this.cellX < x + sx && x < this.cellX + this.spanX
                && this.cellY < y + sy && y < this.cellY + this.spanY;
    }
}
