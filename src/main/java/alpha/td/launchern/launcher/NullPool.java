/*
 * ObjectPool whose create hook returns null instead of building an object.
 */
package alpha.td.launchern.launcher;

final class NullPool extends ObjectPool {
	@Override
	protected final Object create() {
		return null;
	}

}
