package alpha.td.launchern.launcher;

import android.app.Application;
import android.content.Context;

/**
 * The application object (the manifest's android:name). It keeps itself in a static field, so
 * that code without a Context can reach the application context.
 */
public class LauncherApplication extends Application
{
	private static LauncherApplication instance;

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
	}

	/**
	 * Null until onCreate has run.
	 */
	public static LauncherApplication getInstance()
	{
		return instance;
	}

	public static Context getAppContext()
	{
		return instance == null ? null : instance.getApplicationContext();
	}

	public static Context getContext()
	{
		return getAppContext();
	}
}
