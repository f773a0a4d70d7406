package alpha.td.launchern.launcher.user;

import android.os.Build;
import android.os.Process;
import android.os.UserHandle;

/**
 * The user (profile) an item belongs to. Wraps android.os.UserHandle; below API 17 there is no
 * handle and every profile is the same single user.
 */
public final class UserProfile {
	final UserHandle user;

	private UserProfile(UserHandle user) {
		this.user = user;
	}

	/**
	 * The user this process runs as.
	 */
	public static UserProfile current() {
		if (Build.VERSION.SDK_INT >= 17) {
			return new UserProfile(Process.myUserHandle());
		}
		return new UserProfile(null);
	}

	public static UserProfile myUser() {
		return current();
	}

	/**
	 * The profile of a handle that the system gave (null below API 17).
	 */
	public static UserProfile of(UserHandle user) {
		return new UserProfile(user);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof UserProfile)) {
			return false;
		}
		UserHandle otherUser = ((UserProfile) other).user;
		return user == null ? otherUser == null : user.equals(otherUser);
	}

	@Override
	public int hashCode() {
		return user == null ? 0 : user.hashCode();
	}

	@Override
	public String toString() {
		return user == null ? "" : user.toString();
	}
}
