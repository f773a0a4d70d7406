package alpha.td.launchern.launcher.user;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

/**
 * Per-user lookups: serial numbers for sorting, and the work badge on icons and labels (API 21+).
 * A null profile stands for the current user.
 */
public final class UserIdStore {
	private static UserIdStore instance;

	private final Context context;

	private UserIdStore(Context context) {
		this.context = context;
	}

	public static synchronized UserIdStore getInstance(Context context) {
		if (instance == null) {
			instance = new UserIdStore(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The system's serial number of the user; 0 below API 17, where there is only one user.
	 */
	public long getSerialNumber(UserProfile profile) {
		if (Build.VERSION.SDK_INT < 17) {
			return 0L;
		}
		UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
		return userManager.getSerialNumberForUser(getHandle(profile));
	}

	public Drawable getBadgedDrawable(Drawable icon, UserProfile profile) {
		if (Build.VERSION.SDK_INT < 21) {
			return icon;
		}
		return context.getPackageManager().getUserBadgedIcon(icon, getHandle(profile));
	}

	public CharSequence getBadgedLabel(CharSequence label, UserProfile profile) {
		if (Build.VERSION.SDK_INT < 21) {
			return label;
		}
		PackageManager packageManager = context.getPackageManager();
		return packageManager.getUserBadgedLabel(label, getHandle(profile));
	}

	private static UserHandle getHandle(UserProfile profile) {
		if (profile == null || profile.user == null) {
			return Process.myUserHandle();
		}
		return profile.user;
	}
}
