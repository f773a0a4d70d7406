package alpha.td.launchern.launcher;

import static alpha.td.launchern.launcher.LauncherTestSupport.installApp;

import alpha.td.launchern.lowidget.weather.WeatherFetcher;
import alpha.td.launchern.weatherserver.WeatherServer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (README): plays the host. It installs a few apps, resolves the manifest's HOME
 * intent, starts that activity, lets the model load finish, prints what the home screen shows and
 * writes target/home-screen.png; the weather setting points at the weather stand-in. Not a test:
 * surefire's patterns skip it; run it with
 * mvn -q test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {
	@Test
	public void start() throws Exception {
		LauncherTestSupport.newProcess();
		String[] labels = { "Mail", "Maps", "Music", "Camera", "Clock", "Notes", "Weather", "Calendar" };
		for (String label : labels) {
			installApp("com.example." + label.toLowerCase(), label);
		}
		// The weather widget asks the weather stand-in on this machine.
		WeatherServer weather = new WeatherServer(new File("stubs/alpha/td/launchern/weatherserver/weather_server_data.json"), 0);
		weather.start();
		PreferenceManager.getDefaultSharedPreferences(LauncherTestSupport.context()).edit()
				.putString(WeatherFetcher.PREF_WEATHER_SERVER, weather.url("")).commit();
		System.out.println("HOME resolves to " + LauncherTestSupport.resolveHome().flattenToShortString());
		Launcher launcher = LauncherTestSupport.startHome().get();

		Workspace workspace = launcher.workspace;
		for (int page = 0; page < workspace.getPageCount(); page++) {
			System.out.println("page " + (page + 1) + " of " + workspace.getPageCount() + ": "
					+ titles(((CellLayout) workspace.getPageAt(page)).getChildContainer()));
		}
		System.out.println("dock: " + titles(launcher.hotseat.getChildContainer()));

		View root = launcher.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File file = new File("target/home-screen.png");
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture: " + file.getAbsolutePath());
		weather.stop();
	}

	private static String titles(ViewGroup holder) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < holder.getChildCount(); i++) {
			Object tag = holder.getChildAt(i).getTag();
			if (tag instanceof DragItem) {
				DragItem item = (DragItem) tag;
				text.append(text.length() > 0 ? ", " : "").append(item.title)
						.append(" (").append(item.cellX).append(',').append(item.cellY).append(')');
			}
		}
		return text.toString();
	}
}
