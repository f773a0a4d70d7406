package alpha.td.launchern.loscreenshot.view;

/**
 * Told by {@link PaintSurfaceView} after each stroke, undo or redo: curPage strokes of pageCount
 * are shown, so curPage < pageCount means a redo is possible and curPage > 0 an undo.
 */
public interface PageCountChangeListener {
    void onPageCountChanged(int curPage, int pageCount);
}
