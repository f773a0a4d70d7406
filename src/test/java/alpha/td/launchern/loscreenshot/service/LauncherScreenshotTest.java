/*
 * Robolectric test of the screenshot path from end to end. A fresh launcher process with one
 * installed app is started on a one-page home screen, given a solid blue wallpaper and reported as
 * the top task. A ScreenShotService is then built, and a ShakeTrigger on it fires one shake. After
 * the main looper idles, the screenshots folder must hold exactly one file, and that file must
 * decode as an image.
 */
package alpha.td.launchern.loscreenshot.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.LauncherTestSupport;
import alpha.td.launchern.loscreenshot.capture.ScreenshotFiles;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode runs real pixel code for Bitmap encoding, decoding and drawing, so the PNG
 * wallpaper and the saved picture are actual images.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherScreenshotTest {

	/** A shake while the one-page home screen is in front writes its picture over the wallpaper. */
	@Test
	public void shakeOnAOnePageHomeScreenWritesItsPicture() throws Exception {
		LauncherTestSupport.newProcess();
		LauncherTestSupport.installApp("com.example.alpha", "Alpha");
		Launcher launcher = LauncherTestSupport.startHome().get();
		assertEquals(1, launcher.getWorkspace().getScreenCount());
		// A 960×800 bitmap filled with one colour is encoded losslessly as PNG at quality 100 and
		// given to the wallpaper manager as a stream.
		Bitmap wallpaper = Bitmap.createBitmap(960, 800, Bitmap.Config.ARGB_8888);
		wallpaper.eraseColor(Color.BLUE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		wallpaper.compress(Bitmap.CompressFormat.PNG, 100, png);
		WallpaperManager.getInstance(launcher).setStream(new ByteArrayInputStream(png.toByteArray()));

		// the device's screenshots folder, which the service makes when it starts
		new File(ScreenshotFiles.picturesDir).mkdirs();
		// the home screen is the top task when the shake comes
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(launcher, Launcher.class);
		ActivityManager am = (ActivityManager) launcher.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(top));
		ScreenShotService service = Robolectric.buildService(ScreenShotService.class).get();
		new ShakeTrigger(service).onShake();
		// Runs the work that the shake posted to the main thread before the folder is read.
		LauncherTestSupport.idleMain();

		File[] shots = new File(ScreenshotFiles.picturesDir).listFiles();
		assertNotNull(shots);
		assertEquals(1, shots.length);
		Bitmap shot = BitmapFactory.decodeFile(shots[0].getPath());
		// decodeFile returns null for a file it cannot decode, so the width check can only pass if
		// the saved file is a real image.
		assertTrue(shot.getWidth() > 0);
	}
}
