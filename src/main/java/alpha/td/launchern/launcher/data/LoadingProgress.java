package alpha.td.launchern.launcher.data;

/** One step of FontHelper's font scan, sent to the settings' progress dialog as Message.obj. */
public final class LoadingProgress
{
	public String message;
	public int progress;
	public boolean succeeded;
}
