/*
 * Base for app filters whose concrete subclass is picked by class name at runtime.
 * createFromClassName builds it through its no-argument constructor and returns null for an empty
 * name or any logged load or cast failure.
 */
package alpha.td.launchern.launcher;

import android.text.TextUtils;
import android.util.Log;

public abstract class AppFilter {
	abstract public boolean shouldInclude();

	public static AppFilter createFromClassName(String name) {
		AppFilter filter = null;
		if (!TextUtils.isEmpty(name)) {
			try {
				filter = (AppFilter) Class.forName(name).newInstance();
			} catch (ClassNotFoundException | InstantiationException
					| IllegalAccessException | ClassCastException e) {
				Log.e("AppFilter", "Bad AppFilter class", e);
			}
		}

		return filter;
	}

}
