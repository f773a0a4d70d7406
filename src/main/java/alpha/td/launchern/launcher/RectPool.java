/*
 * ObjectPool whose create hook returns a new, empty Rect on every call.
 */
package alpha.td.launchern.launcher;

import android.graphics.Rect;

final class RectPool extends ObjectPool {
    @Override
    protected final Object create() {
        return new Rect();
    }
}
