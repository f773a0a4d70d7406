/*
 * Tests the memory helper against a shadowed `ActivityManager`. It sets the available memory and
 * checks that used memory equals the helper's total minus that figure. It then sets three running
 * processes and checks which package cleaning passes on to be killed. `getBackgroundPackage`
 * reports the package most recently passed to `killBackgroundProcesses`, so only the idle
 * third-party app may reach it.
 */
package alpha.td.launchern.cleanupwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
public class MemoryInfoTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The process gets pid 1, with its package as the only entry of its package list; importance
	 * is set afterwards because the constructor does not take it.
	 */
	private static RunningAppProcessInfo process(String pkg, int importance) {
		RunningAppProcessInfo info = new RunningAppProcessInfo(pkg, 1, new String[] { pkg });
		info.importance = importance;
		return info;
	}

	/** The memory widget shows used = total - available, and cleaning kills only other background apps. */
	@Test
	public void reportsUsedMemoryAndCleansBackgroundApps() {
		ShadowActivityManager am = Shadows.shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// 512 × 1024 × 1024 = 536,870,912 bytes.
		info.availMem = 512L * 1024 * 1024;
		am.setMemoryInfo(info);
		// The total comes from the helper, not from the shadow, so the used-memory check tests the
		// subtraction, not a fixed total.
		long total = MemoryInfo.getTotalMemory();
		assertTrue(total > 0);
		assertEquals(total - info.availMem, MemoryInfo.getUsedMemory(context));

		am.setProcesses(Arrays.asList(
				process("com.example.visible", RunningAppProcessInfo.IMPORTANCE_VISIBLE),
				process(context.getPackageName(), RunningAppProcessInfo.IMPORTANCE_BACKGROUND),
				process("com.example.idle", RunningAppProcessInfo.IMPORTANCE_BACKGROUND)));
		MemoryInfo.clean(context);
		assertEquals("com.example.idle", am.getBackgroundPackage());
	}
}
