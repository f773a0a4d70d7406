/*
 * Supplies a new BitmapFactory.Options whenever the ObjectPool base calls create().
 */
package alpha.td.launchern.launcher;

import android.graphics.BitmapFactory;

final class BitmapOptionsPool extends ObjectPool {
    @Override
    protected final Object create() {
        return new BitmapFactory.Options();
    }
}
