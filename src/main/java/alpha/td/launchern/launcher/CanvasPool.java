/*
 * Supplies a new Canvas whenever the ObjectPool base calls create().
 */
package alpha.td.launchern.launcher;

import android.graphics.Canvas;

final class CanvasPool extends ObjectPool {
    @Override
    protected final Object create() {
        return new Canvas();
    }
}
