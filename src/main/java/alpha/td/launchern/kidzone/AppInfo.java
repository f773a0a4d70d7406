/*
 * Holds one launchable app entry (title, package, class, summary and icon) with selection and lock
 * flags, and orders entries selected-first, then by title.
 */
package alpha.td.launchern.kidzone;

import android.graphics.drawable.Drawable;

public final class AppInfo implements Comparable {
	public String title;
	public String packageName;
	public String className;
	public String summary;
	public Drawable icon;
	public boolean selected;
	public boolean locked;

	// Selected apps sort before unselected ones, then by title.
	@Override
	public final int compareTo(Object obj) {
		AppInfo info = (AppInfo) obj;
		if (selected && !info.selected)
			return -1;
		if (!selected && info.selected)
			return 1;

		// Titles are compared with String.compareTo, which is case-sensitive, so "Zoo" sorts
		// before "apple".
		return title.compareTo(info.title);
	}

	public AppInfo(String title, String packageName, String className,
			String summary, Drawable icon) {
		this.title = title;
		this.packageName = packageName;
		this.className = className;
		this.summary = summary;
		this.icon = icon;
		this.selected = true;
		this.locked = false;
	}
}
