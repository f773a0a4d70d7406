/*
 * Robolectric tests of PremiumChecker against a fake package manager. install registers a package
 * that carries one signature, and each test then asserts what the checker's calls return. With
 * only this app installed, every check is false. With the key package also installed, the check
 * holds only when that package's certificate matches this app's and both the package name and the
 * key name are the expected ones.
 */
package alpha.td.launchern.launcher.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class PremiumCheckerTest {
	private static final String PRIME = "alpha.td.launchern.prime";
	private static final String KEY = "alpha.td.launchern.PREMIUN_KEY";

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Registers pkg with exactly one signature built from the certificate string. Calling it again
	 * for the same package gives that package the new signature, which the second install of the
	 * key package relies on.
	 */
	private void install(String pkg, String certificate) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.signatures = new Signature[] { new Signature(certificate) };
		ShadowPackageManager pm = Shadows.shadowOf(context.getPackageManager());
		pm.installPackage(info);
	}

	@Test
	public void unpaidWhenNothingIsBought() {
		install(context.getPackageName(), "0a0b0c");
		assertFalse(PremiumChecker.hasPremiumKey(context, PRIME, KEY));
		assertFalse(PremiumChecker.isPremiumUnlocked(context, PRIME, KEY));
		assertFalse(PremiumChecker.isPremium());
	}

	@Test
	public void holdsOnlyForTheKeyAppSignedLikeThisApp() {
		install(context.getPackageName(), "0a0b0c");
		install(PRIME, "0d0e0f");
		assertFalse(PremiumChecker.hasPremium(context, PRIME, KEY));

		install(PRIME, "0a0b0c");
		assertTrue(PremiumChecker.hasPremium(context, PRIME, KEY));
		// the same certificate under another package or key name unlocks nothing
		install("alpha.td.launchern.other", "0a0b0c");
		assertFalse(PremiumChecker.isPremium(context, "alpha.td.launchern.other", KEY));
		assertFalse(PremiumChecker.isPremium(context, PRIME, "another.KEY"));
	}
}
