/*
 * Pairs each view with two CellState objects. forward holds the state passed to putState, and
 * reverse holds a fresh CellState. applyForward calls copy on each forward state with its reverse
 * partner, and applyReverse does the same from the other side. views keeps insertion order, so
 * putting one view twice replaces both map entries but lists the view twice. getCellCount
 * multiplies countX by countY.
 */
package alpha.td.launchern.launcher;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

final class LayoutSnapshot {
    final CellLayout layout;
    HashMap forward;
    private HashMap reverse;
    ArrayList views;
    boolean animating;
    int startX;
    int startY;
    int countX;
    int countY;

    private LayoutSnapshot(CellLayout cellLayout) {
        this.layout = cellLayout;
        forward = new HashMap();
        reverse = new HashMap();
        views = new ArrayList();
        animating = false;
    }

    LayoutSnapshot(CellLayout cellLayout, byte type) {
        this(cellLayout);
    }

    final void applyForward() {
        for(View v : (Set<View>)forward.keySet()) {
            ((CellState) forward.get(v)).copy((CellState) reverse.get(v));
        }
    }

    final void applyReverse() {
        for(View v : (Set<View>)reverse.keySet()) {
            ((CellState) reverse.get(v)).copy((CellState) forward.get(v));
        }
    }

    final void putState(View view, CellState state) {
        forward.put(view, state);
        reverse.put(view, new CellState(layout));
        views.add(view);
    }

    final int getCellCount() {
        return countX * countY;
    }
}
