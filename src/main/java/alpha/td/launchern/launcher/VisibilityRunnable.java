/*
 * Defers Launcher.finishPendingAdd, passing true when the stored flag is nonzero and false as the
 * second argument.
 */
package alpha.td.launchern.launcher;

final class VisibilityRunnable implements Runnable
{
	private final int visibleFlag;

	final Launcher launcher;

	VisibilityRunnable(Launcher launcher, int visibleFlag)
	{
		this.launcher = launcher;
		this.visibleFlag = visibleFlag;
	}

	@Override
	public final void run() {
		launcher.finishPendingAdd(visibleFlag != 0, false);
	}
}
