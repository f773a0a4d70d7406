/*
 * An ObjectPool whose create() always returns null, so it never supplies an instance.
 */
package alpha.td.launchern.launcher;

final class NullObjectPool extends ObjectPool {
    @Override
    protected final Object create() {
        return null;
    }
}
