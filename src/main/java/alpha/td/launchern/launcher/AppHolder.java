package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The process-wide state of the home screen: the model, the icon cache and the grid metrics. It is
 * made on first use from the application context; the provider registers itself when it starts.
 */
public final class AppHolder
{
	private static AppHolder instance;
	private static LauncherProvider launcherProvider;

	private final Context context;
	private final IconCache iconCache;
	private final LauncherModel model;
	private final DimenUtil dimenUtil;

	private AppHolder(Context context)
	{
		this.context = context;
		iconCache = new IconCache(context);
		model = new LauncherModel(context, iconCache);
		dimenUtil = new DimenUtil(context);
	}

	public static synchronized AppHolder getInstance()
	{
		if (instance == null)
		{
			instance = new AppHolder(LauncherApplication.getContext());
		}
		return instance;
	}

	/**
	 * The running provider, or null before it has started.
	 */
	public static LauncherProvider getLauncherProvider()
	{
		return launcherProvider;
	}

	static void setLauncherProvider(LauncherProvider provider)
	{
		launcherProvider = provider;
	}

	public LauncherModel getModel()
	{
		return model;
	}

	public IconCache getIconCache()
	{
		return iconCache;
	}

	public DimenUtil getDimenUtil()
	{
		return dimenUtil;
	}

	public DimenUtil getDynamicGrid()
	{
		return dimenUtil;
	}

	public DimenUtil getProfileHolder()
	{
		return dimenUtil;
	}

	public DimenUtil getGrid()
	{
		return dimenUtil;
	}

	public DimenUtil getProvider()
	{
		return dimenUtil;
	}

	public DeviceProfile getProfile()
	{
		return dimenUtil.getDeviceProfile();
	}

	/**
	 * The launcher the model binds to, or null while none is running.
	 */
	public Launcher getLauncher()
	{
		return model.getLauncher();
	}

	/**
	 * A new id for one of the launcher's own widgets.
	 */
	public long allocateWidgetId()
	{
		return launcherProvider.allocateWidgetId();
	}

	/**
	 * A screen of at least 600 dp on its short side.
	 */
	public boolean isLargeScreen()
	{
		Configuration configuration = context.getResources().getConfiguration();
		return configuration.smallestScreenWidthDp >= 600;
	}

	public boolean isScreenLarge()
	{
		return isLargeScreen();
	}

	public boolean isWidgetEnabled()
	{
		return SettingsPrefs.isWidgetDrawerEnabled(context);
	}
}
