package alpha.td.launchern.launcher;

/**
 * A source of reusable objects of one kind; subclasses say how one is made.
 */
public abstract class ObjectPool
{
	protected abstract Object create();
}
